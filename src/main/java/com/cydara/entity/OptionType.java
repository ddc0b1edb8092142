package com.cydara.entity;

public class OptionType {
}
