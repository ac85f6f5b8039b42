package com.abc.sdk.common.entity;

/**
 * How the sign-in server asks for real-name verification: MUST before the game starts, NOT_MUST
 * offered and skippable, NONE not asked.
 */
public enum RealNameMode {
    MUST,
    NOT_MUST,
    NONE
}
