/*
 * Holds the push registration that DoorService.getAccount returns: host and port, privateKey, id,
 * token and type. Each field has a getter and a setter that returns this for chaining.
 */
package com.talleno.pushlib.model;

import android.support.annotation.Keep;

@Keep
public class RegisterInfo {
   private String host;
   private int port;
   private String privateKey;
   private String id;
   private String token;
   private int type;

   public String getHost() {
        return host;
   }

   public RegisterInfo setHost(String host) {
        this.host = host;
        return this;
   }

   public int getPort() {
        return port;
   }

   public RegisterInfo setPort(int port) {
        this.port = port;
        return this;
   }

   public String getPrivateKey() {
        return privateKey;
   }

   public RegisterInfo setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
        return this;
   }

   public String getId() {
        return id;
   }

   public RegisterInfo setId(String id) {
        this.id = id;
        return this;
   }

   public String getToken() {
        return token;
   }

   public RegisterInfo setToken(String token) {
        this.token = token;
        return this;
   }

   public int getType() {
        return type;
   }

   public RegisterInfo setType(int type) {
        this.type = type;
        return this;
   }
}
