/*
 * Extends BaseParkRequest with the details needed to open a parking card for one plate: park,
 * plate, type, room, building, name, telephone and a room id. Every field has a plain getter and
 * setter and no validation is done.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.jalrevio.base.BaseParkRequest;

public class OpenCard extends BaseParkRequest {

    private int park;
    private String plate;

    /**
     * Prints all seven fields on one line, wrapping strings in single quotes, so a null prints as
     * 'null'. For example: OpenCard{park=2, plate='A1', type=1, room='301', build='5',
     * name='null', ...}. BaseParkRequest fields are not included because super.toString() is not
     * called.
     */
    @Override
    public String toString() {
        return "OpenCard{" +
                "park=" + park +
                ", plate='" + plate + '\'' +
                ", type=" + type +
                ", room='" + room + '\'' +
                ", build='" + build + '\'' +
                ", name='" + name + '\'' +
                ", telephone='" + telephone + '\'' +
                ", room_id='" + room_id + '\'' +
                '}';
    }

    private int type;
    private String room;
    private String build;
    private String name;
    private String telephone;
    /**
     * Written with an underscore, unlike the other fields, and read back through getRoom_id and
     * setRoom_id.
     */
    private String room_id;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getPark() {
        return park;
    }

    public void setPark(int park) {
        this.park = park;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPlate() {
        return plate;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }
}
