/*
 * Builds a byte frame for an IR key command from hex key data and parameters. The static search
 * admits command ids 0xC001 to 0xC007 only. searchKeyData then clamps the parameters that command
 * uses and writes an 11-byte header, the key data, an 0xFF end byte and a checksum.
 */
package com.eltezo.ir.utils;

import com.eltezo.ir.etclass.Tool;

public class AirUtils {
	/**
	 * Defaults: key 0, timeout 25, items 1, match 2, repeat 1, code type 1, remote id 0.
	 */
	public byte[] search(int uId,String cmdDataString, int cmdId) throws Exception{
		return 	search(uId,cmdDataString,cmdId, 0,25, 1,2,1,1,0);
	}
/**
 * 生成IR红外命令帧，仅支持 0xC001 ~ 0xC007 的命令，其余返回 null
 */
	public static byte[] search(int uId,String cmdDataString, int cmdId,
			int keyNumber, int mTimeout, int mItemCount,
			int mMatchType, int mRepeatTime, int mCodeType,
			int mRemoteId) throws Exception {

		// Only 0xC001 to 0xC007 pass, so for example 0xC008 returns null.
		if (( (cmdId&0xFF00)==0xC000) && 
				(cmdId >= 0xC001) && 
				(cmdId <= 0xC007) ){

			return searchKeyData(uId,cmdDataString,cmdId,
					keyNumber, mTimeout, mItemCount, mMatchType,
					mRepeatTime, mCodeType, mRemoteId);

		}else{
			return null;
		}

	}

	private static byte[] searchKeyData(int uId,String cmdDataString, int cmdId,
			int keyNumber,int mTimeout,int mItemCount,int mMatchType,int mRepeatTime,int mCodeType,
			int mRemoteId) throws Exception
	{
		// For 0xC001 with remote id 0, key number stays 0 or 1 (negatives become 1); any other
		// remote id forces 1.
		if(cmdId==0xC001)
		{
			if(mRemoteId==0x00)
			{
				if(keyNumber<0)
					keyNumber=1;
				if(keyNumber>1)
					keyNumber=1;
			}
			else
			{
				keyNumber=1;
			}
		}
		if(cmdId==0xC002)
		{
			if(mCodeType>5)
				mCodeType=5;
			else if(mCodeType<1)
				mCodeType=1;
		}
		// Code type 2 or 5 clamps the timeout to 16–30 for 0xC006 (so 40 becomes 30) and to 16–19
		// for 0xC007 below.
		if(cmdId==0xC006 && (mCodeType==0x02 || mCodeType==0x05))
		{
			if(mTimeout<16)
				mTimeout=16;
			else if(mTimeout>30)
				mTimeout=30;
		}
		if(cmdId==0xC007 && (mCodeType==0x02 || mCodeType==0x05))
		{
			if(mTimeout>19)
				mTimeout=19;
			else if(mTimeout<16)
				mTimeout=16;
		}
		// 0xC005 forces repeat time 1; 0xC003 keeps item count in 1–4; 0xC004 keeps match type in
		// 1–3 and zeroes repeat time.
		if(cmdId==0xC005)
		{
			mRepeatTime = 0x01;
		}
		if(cmdId==0xC003)
		{
			if(mItemCount>4)
				mItemCount=4;
			else if(mItemCount<1)
				mItemCount=1;
		}
		if(cmdId==0xC004)
		{
			if(mMatchType>3)
				mMatchType=3;
			else if(mMatchType<1)
				mMatchType=1;
			mRepeatTime=0x00;
		}
		// Frame length is n+13 for n decoded bytes, so 3 bytes give 16; an empty decode fails at
		// keyData[0].
		byte[] keyData=Tool.HexStringToBytes(cmdDataString);

		int mIrDataLen=keyData.length;
		int keydatalen = mIrDataLen-1;
		byte[] totalByte = new byte[keydatalen+14];

		// Summing signed bytes still leaves the correct low 8 bits, since two's complement sums
		// agree modulo 256.
		int zjyztest=0;
		int nIndex = 0;
		totalByte[nIndex++] = (byte) 0x30;
		zjyztest=zjyztest+totalByte[0];
		totalByte[nIndex++] = (byte) 0x01;
		zjyztest=zjyztest+totalByte[1];
		// uId is written big-endian, so 0x1234 gives 0x12 then 0x34.
		totalByte[nIndex++] = (byte) ((uId >> 8) & 0xff);
		zjyztest=zjyztest+totalByte[2];
		totalByte[nIndex++] = (byte) (uId & 0xff);
		zjyztest=zjyztest+totalByte[3];
		totalByte[nIndex++] = (byte) (mTimeout&0xff);
		zjyztest=zjyztest+totalByte[4];
		
		totalByte[nIndex++] = (byte) (mItemCount&0xFF);
		zjyztest=zjyztest+totalByte[5];
		
		totalByte[nIndex++] = (byte) (mMatchType&0xff);
		zjyztest=zjyztest+totalByte[6];
		
		totalByte[nIndex++] = (byte) (mRepeatTime&0xFF);
		zjyztest=zjyztest+totalByte[7];
		
		totalByte[nIndex++] = (byte) (keyNumber&0xFF);
		zjyztest=zjyztest+totalByte[8];
		
		totalByte[nIndex++] = (byte) (cmdId&0xFF);
		zjyztest=zjyztest+totalByte[9];
		
		totalByte[nIndex++] = (byte) (mCodeType&0xFF);
		zjyztest=zjyztest+totalByte[10];
		
		// The first key byte is written incremented by one; the rest follow from index 12 onward.
		totalByte[nIndex++] = (byte) (keyData[0]+1);
		zjyztest=zjyztest+totalByte[11];

		for (int i = 1; i < mIrDataLen; i++) {
			totalByte[11+i]= keyData[i];
			zjyztest=zjyztest+totalByte[11+i];
		}
		totalByte[mIrDataLen+11] = (byte) 0xFF;
		zjyztest=zjyztest+totalByte[mIrDataLen+11];		
		
		// 校验和：前面所有字节累加取低8位
		totalByte[mIrDataLen+12] =  (byte) (zjyztest&0xFF);		
		return totalByte;
	}	
}
