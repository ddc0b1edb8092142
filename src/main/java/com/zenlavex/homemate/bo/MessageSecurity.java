package com.zenlavex.homemate.bo;

public class MessageSecurity {
}
