package com.cydara.entity;

public class FeedbackInfoResult {
}
