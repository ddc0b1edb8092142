package com.king.photo.activity;

public class OnViewTapListener {
}
