package com.king.photo.activity;

public class OnTransformListener {
}
