package com.cydara.entity;

public class UploadPictureResult {
}
