package com.cydara.http;

public class ServiceHub {
    private Object language;
    private Object mark;
    private String nextPath;

    public ServiceHub(int value, String text) {
    }

    public ServiceHub(int value, String text, int value2, int value3) {
    }

    public Object getLanguage() {
        return language;
    }

    public Object getMark() {
        return mark;
    }

    public String getNextPath() {
        return nextPath;
    }
}
