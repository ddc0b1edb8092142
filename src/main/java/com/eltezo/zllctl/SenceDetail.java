/*
 * Holds one scene's devices both as parallel arrays, one slot per device, and as a list of
 * SenceDevice objects that the constructor builds from those arrays. After construction the two
 * are independent: array setters do not rebuild the list, and setSenceDevices does not touch the
 * arrays. SenceDevice keeps one device's values plus a name, a state, an 8-byte IEEE array and a
 * zone type.
 */
package com.eltezo.zllctl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 实体类 (SenceDetail).
 *
 */
public class SenceDetail implements Serializable {

	private short senceId;

	 /**
	  * Stored as given; the constructor sizes the device list from uId.length, not from this
	  * count.
	  */
	 private int deviceNumber;

	 private int[] uId;

	 private short[] deviceId;

	 private byte[] data1;

	 private byte[]  data2;

	 private byte[]  data3;

	 private byte[]  data4;

	 private byte[] IRID;

	 private byte[]  delaytime;

	public  ArrayList<SenceDevice> senceDevices;

	public ArrayList<SenceDevice> getSenceDevices() {
		return senceDevices;
	}

	public void setSenceDevices(ArrayList<SenceDevice> senceDevices) {
		this.senceDevices = senceDevices;
	}

	/**
	 * Every array must have at least uId.length elements, or building the list throws
	 * ArrayIndexOutOfBoundsException. With 3 uIds and 2 delay times, the third device fails; a
	 * null uId throws at its length.
	 */
	public SenceDetail(short senceId, int deviceNumber, int[] uId, short[] deviceId, byte[] data1, byte[] data2, byte[] data3, byte[] data4, byte[] IRID, byte[] delaytime) {
		super();
		this.senceId = senceId;
		this.deviceNumber = deviceNumber;
		// The arrays are stored by reference, not copied, so a caller changing one later changes
		// what the getters return.
		this.uId = uId;
		this.deviceId = deviceId;
		this.data1 = data1;
		this.data2 = data2;
		this.data3 = data3;
		this.data4 = data4;
		this.IRID = IRID;
		this.delaytime = delaytime;
		int length= uId.length;
		senceDevices = new ArrayList<>();
		// Device i takes element i of each array, so the list order follows uId.
		for(int i=0;i<length;i++){
			SenceDevice device = new SenceDevice(uId[i], deviceId[i], data1[i], data2[i], data3[i], data4[i], IRID[i], delaytime[i]);
			senceDevices.add(device);
		}
	}
	public short getSenceId() {
		return senceId;
	}

	public void setSenceId(short senceId) {
		this.senceId = senceId;
	}

	public int getDeviceNumber() {
		return deviceNumber;
	}

	public void setDeviceNumber(int deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	public int[] getuId() {
		return uId;
	}

	/**
	 * Replacing an array here leaves senceDevices as it was, so set the list too if it must match.
	 */
	public void setuId(int[] uId) {
		this.uId = uId;
	}

	public short[] getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(short[] deviceId) {
		this.deviceId = deviceId;
	}

	public byte[] getData2() {
		return data2;
	}

	public void setData2(byte[] data2) {
		this.data2 = data2;
	}

	public byte[] getData1() {
		return data1;
	}

	public void setData1(byte[] data1) {
		this.data1 = data1;
	}

	public byte[] getData3() {
		return data3;
	}

	public void setData3(byte[] data3) {
		this.data3 = data3;
	}

	public byte[] getData4() {
		return data4;
	}

	public void setData4(byte[] data4) {
		this.data4 = data4;
	}

	public byte[] getIRID() {
		return IRID;
	}

	public void setIRID(byte[] IRID) {
		this.IRID = IRID;
	}

	public byte[] getDelaytime() {
		return delaytime;
	}

	public void setDelaytime(byte[] delaytime) {
		this.delaytime = delaytime;
	}

	public static class SenceDevice implements Serializable {
		private int uID = 0;
		private short deviceID = 0;
		private byte data1 = 0;
		private byte data2 = 0;
		private byte data3 = 0;
		private byte data4 = 0;
		private byte IRID = 0;
		/**
		 * Starts as eight zero bytes; no constructor fills it.
		 */
		private byte[] IEEE =  new byte[8];
		/**
		 * Public as well as wrapped by getZoneType and setZoneType.
		 */
		public short zoneType = 0;
		private byte delaytime = 0;
		/**
		 * 名称
		 */
		private  String  deviceName;

		/**
		 * Defaults to 0 and is set only through setState.
		 */
		private byte state;

		public byte[] getIEEE() {
			return IEEE;
		}

		public void setIEEE(byte[] IEEE) {
			this.IEEE = IEEE;
		}

		public byte getState() {
			return state;
		}

		public void setState(byte state) {
			this.state = state;
		}

		public short getZoneType() {
			return zoneType;
		}

		public void setZoneType(short zoneType) {
			this.zoneType = zoneType;
		}

		public byte getDelaytime() {
			return delaytime;
		}

		public void setDelaytime(byte delaytime) {
			this.delaytime = delaytime;
		}

		public byte getIRID() {
			return IRID;
		}

		public void setIRID(byte IRID) {
			this.IRID = IRID;
		}

		public byte getData4() {
			return data4;
		}

		public void setData4(byte data4) {
			this.data4 = data4;
		}

		public byte getData3() {
			return data3;
		}

		public void setData3(byte data3) {
			this.data3 = data3;
		}

		public byte getData2() {
			return data2;
		}

		public void setData2(byte data2) {
			this.data2 = data2;
		}

		public byte getData1() {
			return data1;
		}

		public void setData1(byte data1) {
			this.data1 = data1;
		}

		public short getDeviceId() {
			return deviceID;
		}

		public void setDeviceId(short deviceId) {
			this.deviceID = deviceId;
		}

		public int getuId() {
			return uID;
		}

		public void setuId(int uId) {
			this.uID = uId;
		}

		/**
		 * getName and setName read and write deviceName.
		 */
		public String getName() {
			return deviceName;
		}

		public void setName(String deviceName) {
			this.deviceName = deviceName;
		}

		public SenceDevice() {
			super();
		}

		/**
		 * Leaves deviceName null, state 0 and IEEE zeroed.
		 */
		public SenceDevice(int uId, short deviceId, byte data1, byte data2, byte data3, byte data4, byte IRID, byte delaytime) {
			super();
			this.uID = uId;
			this.deviceID = deviceId;
			this.data1 = data1;
			this.data2 = data2;
			this.data3 = data3;
			this.data4 = data4;
			// zoneType is copied from IRID by widening the signed byte, so IRID (byte)0x90 gives
			// zoneType -112.
			this.zoneType = IRID;
			this.IRID = IRID;
			this.delaytime = delaytime;
		}

		@Override
		public String toString() {
			// IEEE, zoneType and state are left out of the text.
			return "SenceDevice{" +
					"uId=" + uID +
					", deviceId=" + deviceID +
					", data1=" + data1 +
					", data2=" + data2 +
					", data3=" + data3 +
					", data4=" + data4 +
					", IRID=" + IRID +
					", delaytime=" + delaytime +
					", name='" + deviceName + '\'' +
					'}';
		}
	}

}
