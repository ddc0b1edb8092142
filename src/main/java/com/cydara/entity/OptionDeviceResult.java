package com.cydara.entity;

public class OptionDeviceResult {
}
