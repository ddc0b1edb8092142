package me.nereo.multi_image_selector;

public class CommonPhotoViewActivity {
}
