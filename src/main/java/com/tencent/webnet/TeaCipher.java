package com.tencent.webnet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public class TeaCipher 
{
    public static final int CRC_POLYNOMIAL = 0x04C11DB7;
    public static final int PREFIX_LENGTH = 2;
    public static final int CHECK_LENGTH = 7;
    
    // The arguments are not used; a fixed two-byte buffer is returned.
    public static byte[] createBuffer(byte[] paramArrayOfByte, int paramInt) {
    	return new byte[2];
    }

    public static int crc32( byte[] paramArrayOfByte) {
    	int miCRC = 0xFFFFFFFF;
        for (byte b : paramArrayOfByte) {
			int i = 8;
			while (i>0) {
				if (((b ^ miCRC) >>> 31) == 1)
				{
					miCRC = miCRC << 1 ^ CRC_POLYNOMIAL;
				}
				else
				{
					miCRC <<= 1;
				}
				b <<= 1;
				i--;
			}
		}
		return ~miCRC;
    }
    
  ////////////////////////////////////////////////////////////////
    //                     TEA Algorithm                          //
    ////////////////////////////////////////////////////////////////

    /**
     * TEA encryption process
     *
     * param paramInt integer you get from int32
     * param paramArrayOfByte is an array of byte us used to encrypt paramInt
     * return the encrypted data
     *
     */
    public static byte[] teaEncrypt(int paramInt, byte[] paramArrayOfByte)
    {
    	byte[] rtn = new byte[4];

        short j;
        short k;
        short n;
        
        short val1[] = new short[2];
        val1[0] = (short) (paramInt & 0xFFFF);	// 低16比特
        val1[1] = (short) (paramInt >>> 16);	// 高16比特
        
		short arrayOfInt2[] = new short[4];
		arrayOfInt2[0] = (short) (paramArrayOfByte[0x1] << 8 | paramArrayOfByte[0x0] & 0xFF);
		arrayOfInt2[1] = (short) (paramArrayOfByte[0x3] << 8 | paramArrayOfByte[0x2] & 0xFF);
		arrayOfInt2[2] = (short) (paramArrayOfByte[0x5] << 8 | paramArrayOfByte[0x4] & 0xFF);
		arrayOfInt2[3] = (short) (paramArrayOfByte[0x7] << 8 | paramArrayOfByte[0x6] & 0xFF);

		int delta = 12895;
		j = 0;

		k = val1[0];	// 低16比特值
		n = val1[1];	// 高16比特值
        
		int m = 32;
		while (true) {
			if (m-- <= 0) {
				break;
			}
			j += delta;
			k += ((n << 4) + arrayOfInt2[0] ^ n + j ^ (n >> 5) + arrayOfInt2[1]);
			n += ((k << 4) + arrayOfInt2[2] ^ k + j ^ (k >> 5) + arrayOfInt2[3]);
		}
		val1[0] = k;
		val1[1] = n;
		rtn[0] = (byte) (val1[1] >> 8 & 0xff);
		rtn[1] = (byte) (val1[1] & 0xff);
		rtn[2] = (byte) (val1[0] >> 8 & 0xff);
		rtn[3] = (byte) (val1[0] & 0xff);
		
		return rtn;
    }
    
    public static int teaDecrypt(long paramLong, byte[] paramArrayOfByte2) {
    	
        int i = 32;
        short[] arrayOfInt1 = new short[2];

		arrayOfInt1[0] = (short) (paramLong & 0xFFFF);
		arrayOfInt1[1] = (short) (paramLong >> 16);

		short[] arrayOfInt2 = new short[4];

		arrayOfInt2[0] = (short) (paramArrayOfByte2[1] << 8 | paramArrayOfByte2[0] & 0xFF);
		arrayOfInt2[1] = (short) (paramArrayOfByte2[3] << 8 | paramArrayOfByte2[2] & 0xFF);
		arrayOfInt2[2] = (short) (paramArrayOfByte2[5] << 8 | paramArrayOfByte2[4] & 0xFF);
		arrayOfInt2[3] = (short) (paramArrayOfByte2[7] << 8 | paramArrayOfByte2[6] & 0xFF);

		int j = 12895;

		short k = arrayOfInt1[0];
		short m = arrayOfInt1[1];
		short n = (short) (j << 5);
		while (true) {
			if (i-- <= 0) {
				arrayOfInt1[0] = k;
				arrayOfInt1[1] = m;

				break;
			}
			m -= ((k << 4) + arrayOfInt2[2] ^ n + k ^ (k >> 5) + arrayOfInt2[3]);
			k -= ((m << 4) + arrayOfInt2[0] ^ n + m ^ (m >> 5) + arrayOfInt2[1]);
			n = (short) (n - j);
		}

		return (int) (arrayOfInt1[1] << 16 | arrayOfInt1[0] & 0xFFFF);
    }

    public static long bytesToLong( byte[] paramArrayOfByte, int paramInt1, int paramInt2)
    {
        long l1 = 0L;
        int i;
        if (paramInt2 > 8)i = paramInt1 + 8;
        else i = paramInt1 + paramInt2;

        for (int j = paramInt1; j < i; j++){
            long l2 = paramArrayOfByte[j] & 0xFF;
            l1 = (l1 << 8 | l2);
        }
        return (l1 & 0xFFFFFFFFL) | l1 >>> 32;
    }
    private int inOffset;
    private int outOffset;
    private int prevOffset;
    private int pos;
    private int padding;
    private Random random = new SecureRandom();
    private boolean firstBlock = true;
    private byte[] key;
    private byte[] plainBlock;
    private byte[] previousBlock;
    private byte[] output;
    public byte[] decrypt(byte[] paramArrayOfByte, int paramInt1, int paramInt2, byte[] paramArrayOfByte2)
    {
        this.prevOffset = 0;
        this.outOffset = 0;
        this.key = paramArrayOfByte2;

        int k = paramInt1 + 8;
        byte[] result = new byte[k]; //extend 8 byte
        
        if ((paramInt2 % 8 != 0) || (paramInt2 < 16)) return null;
        
        this.previousBlock = decryptBlock(paramArrayOfByte, paramInt1);
        
        this.pos = (0x7 & this.previousBlock[0]);
        int i = paramInt2 - this.pos - 10;
        
        if (i < 0) return null; 
        
        for (int m = paramInt1; m < result.length; m++) result[m] = 0;
        
        this.output = new byte[i];
        this.prevOffset = 0;
        outOffset = 8;
        inOffset = 8;
        pos += 1;
        this.padding = 1;
        while (this.padding <= 2)
        {
          if (this.pos < 8)
          {
            pos += 1;
            this.padding += 1;
          }
          if (this.pos == 8)
          {
            result = paramArrayOfByte;
            if (!readBlock(paramArrayOfByte, paramInt1, paramInt2))
            {
              return null;
            }
          }
        }
        int i1 = 0;
        int i2 = i;
        while (i2 != 0){
          if (pos < 8){
            this.output[i1] = ((byte)(result[(paramInt1 + this.prevOffset + pos)] ^ this.previousBlock[pos]));
            i1++;
            i2--;
            pos += 1;
          }
          if (this.pos == 8){
            result = paramArrayOfByte;
            this.prevOffset = (this.outOffset - 8);
            if (!readBlock(paramArrayOfByte, paramInt1, paramInt2)) {
              return null;
            }
          }
        }
        this.padding = 1;
        while (this.padding < 8)
        {
          if (pos < 8)
          {
            int i4 = result[(paramInt1 + this.prevOffset + pos)] ^ previousBlock[pos];
            if (i4 != 0) return null; 
            pos += 1;
          }
          if (pos == 8)
          {
            result = paramArrayOfByte;
            prevOffset = outOffset;
            if (!readBlock(paramArrayOfByte, paramInt1, paramInt2)) {
              return null;
            }
          }
          this.padding++;
        }
        
        return this.output;
    }

    public byte[] decrypt(byte[] param, byte[] buffer)
    {
        return decrypt(param, 0, param.length, buffer);
    }
    
  public byte[] encrypt(byte[] paramArrayOfByte1, int paramInt1, int paramInt2, byte[] paramArrayOfByte2) 
  {
    this.plainBlock = new byte[8];
    this.previousBlock = new byte[8];
    this.pos = 1;this.padding = 0; this.prevOffset = 0; this.outOffset = 0;
    this.key = paramArrayOfByte2;
    this.firstBlock = true;
    
    this.pos = ((10 + paramInt2) % 8);
    
    if (this.pos != 0) this.pos = (8 - this.pos);

    this.output = new byte[pos + paramInt2 + 10];

    this.plainBlock[0] = ((byte)(nextRandom() & 0xF8 | this.pos));
    
    int i = 1;
    
    while (i <= this.pos){
      this.plainBlock[i] = ((byte)(nextRandom() & 0xFF));
      i++;
    }
    this.pos += 1;
    
    for (int j = 0; j < 8; j++) this.previousBlock[j] = 0;
    
    this.padding = 1;
    while (this.padding <= 2){
      if (pos < 8){
        plainBlock[(pos++)] = ((byte)(nextRandom() & 0xFF));
        this.padding++;
      }
      if (pos == 8) flushBlock();
    }
    int index = paramInt1;
    for (int m = paramInt2; m > 0;)
    {
      if (pos < 8)
      {
        plainBlock[(this.pos++)] = paramArrayOfByte1[(index++)];
        m--;
      }
      if (pos == 8) flushBlock();
    }

    this.padding = 1;
    while (this.padding <= 7)
    {
      if (pos < 8)
      {
        plainBlock[(pos++)] = 0;
        this.padding++;
      }
      if (pos == 8) flushBlock();
    }
    return this.output;
  }
  
  public byte[] encrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
    return encrypt(paramArrayOfByte1, 0, paramArrayOfByte1.length, paramArrayOfByte2);
  }
  
  private byte[] encryptBlock(byte[] arg0){
	try {	  
	  	  
      long c= 0x9e3779b9; // constant used in TEA algorithm

      int n=16;
      long y=TeaCipher.bytesToLong(arg0, 0, 4);
      long z=TeaCipher.bytesToLong(arg0, 4, 4);
      long k0=TeaCipher.bytesToLong(key, 0, 4);
      long k1=TeaCipher.bytesToLong(key, 4, 4);
      long k2=TeaCipher.bytesToLong(key, 8, 4);
      long k3=TeaCipher.bytesToLong(key, 12, 4);
      long sum=0;

      while(n-->0) {
          sum=(sum+c) & 0xFFFFFFFFL;
          y=(y + ((z << 4) + k0 ^ z + sum ^ (z >>> 5) + k1))& 0xFFFFFFFFL;
          z=(z + ((y << 4) + k2 ^ y + sum ^ (y >>> 5) + k3))& 0xFFFFFFFFL;
      }
      
	  ByteArrayOutputStream dataStream = new ByteArrayOutputStream(8);
	  DataOutputStream dos =  new DataOutputStream(dataStream);
	  
	  dos.writeInt((int)y);
	  dos.writeInt((int)z);
	  dos.close();
	  
	  return dataStream.toByteArray();
	} catch (IOException e) {
		return null;
	}
  }
  private byte[] decryptBlock(byte[] arg0,int offset) {
	try {
	
      long c= 0x9e3779b9; // constant used in TEA algorithm
      int n=16;
      long y=TeaCipher.bytesToLong(arg0, offset, 4);                                // retrieve block as two 32-bit ints
      long z=TeaCipher.bytesToLong(arg0, offset + 4, 4);
      long k0=TeaCipher.bytesToLong(key, 0, 4);
      long k1=TeaCipher.bytesToLong(key, 4, 4);
      long k2=TeaCipher.bytesToLong(key, 8, 4);
      long k3=TeaCipher.bytesToLong(key, 12, 4);
      long sum=0xE3779B90L & 0xFFFFFFFFL;                                                               // sum is initialized differently in decryption
      
      while(n-->0) {
    	  z=(z - ((y << 4) + k2 ^ y + sum ^ (y >>> 5) + k3))& 0XFFFFFFFFL;
          y=(y  - ((z << 4) + k0 ^ z + sum ^ (z >>> 5) + k1))& 0XFFFFFFFFL;
          sum=(sum-c)& 0XFFFFFFFFL;
    
      }
	  ByteArrayOutputStream dataStream = new ByteArrayOutputStream(8);
	  DataOutputStream dos =  new DataOutputStream(dataStream);
	  
	  dos.writeInt((int)y);
	  dos.writeInt((int)z);
	  dos.close();
	  
	  return dataStream.toByteArray();
	} catch (IOException e) {
		return null;
	}
  }
  
  private byte[] decryptBlockFromStart(byte[] arg0) {
    return decryptBlock(arg0, 0);
  }
  
  private void flushBlock() {
    this.pos = 0;
    while (this.pos < 8)
    {
      if (this.firstBlock) this.plainBlock[this.pos] = ((byte)(this.plainBlock[this.pos] ^ this.previousBlock[this.pos]));
      else this.plainBlock[this.pos] = ((byte)(this.plainBlock[this.pos] ^ this.output[(this.prevOffset + this.pos)]));
      this.pos += 1;
    }
    
    byte[] arrayOfByte = encryptBlock(this.plainBlock);
    
    System.arraycopy(arrayOfByte, 0, this.output, this.outOffset, 8);
    this.pos = 0;
    while (this.pos < 8)
    {
      this.output[(this.outOffset + this.pos)] = ((byte)(this.output[(this.outOffset + this.pos)] ^ this.previousBlock[this.pos]));
      this.pos += 1;
    }
    System.arraycopy(this.plainBlock, 0, this.previousBlock, 0, 8);
    this.prevOffset = this.outOffset;
    this.outOffset += 8;this.pos = 0;
    this.firstBlock = false;
  }
  
  private boolean readBlock(byte[] paramArrayOfByte, int paramInt1, int paramInt2){
    this.pos = 0;
    while (this.pos < 8){
      if (this.inOffset + this.pos >= paramInt2) return true;
      this.previousBlock[this.pos] = ((byte)(this.previousBlock[this.pos] ^ paramArrayOfByte[(paramInt1 + this.outOffset + this.pos)]));
      this.pos += 1;
    }
    this.previousBlock = decryptBlockFromStart(this.previousBlock);
    if (this.previousBlock == null) return false;
      this.inOffset += 8;
      this.outOffset += 8;
      this.pos = 0;
      
      return true;
    }
  
    private int nextRandom() {
        return this.random.nextInt();
    }
}
