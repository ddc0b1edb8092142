package com.cydara.entity;

public class LoadDeviceResult {
}
