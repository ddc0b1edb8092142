/*
 * insQRCodes accepts a list of QR codes and does nothing with it.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.QRCode;
import java.util.List;

public class QRCodeDao {
    public void insQRCodes(List<QRCode> list) {
    }
}
