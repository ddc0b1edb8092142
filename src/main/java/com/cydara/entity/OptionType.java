package com.cydara.entity;

/**
 * What a batch device update does to the listed devices.
 */
public enum OptionType {
    ADD, MODIFY, DELETE
}
