package com.cydara.subscribers;

import com.cydara.entity.FeedbackInfoResult;
import com.cydara.entity.LoadDeviceResult;
import com.cydara.entity.OptionDeviceResult;
import com.cydara.entity.UploadPictureResult;

public class ProgressSubscriber {
    public ProgressSubscriber(SubscriberListener subscriberListener) {
    }

    public ProgressSubscriber(SubscriberListener<UploadPictureResult> subscriberListener) {
    }

    public ProgressSubscriber(SubscriberListener<FeedbackInfoResult> subscriberListener) {
    }

    public ProgressSubscriber(SubscriberListener<OptionDeviceResult> subscriberListener) {
    }

    public ProgressSubscriber(SubscriberListener<LoadDeviceResult> subscriberListener) {
    }
}
