/*
 * Provides TEA-based helpers: a CRC over bytes, a 16-bit-half variant that scrambles one int with
 * an 8-byte key, and a stateful cipher that pads a byte array and encrypts it in chained 8-byte
 * blocks under a 16-byte key. encrypt fills plainBlock and hands each full block to flushBlock.
 * decrypt walks the ciphertext through readBlock and strips the padding again. Both methods keep
 * their position and chaining state in instance fields, so calls on one instance must not overlap.
 */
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
    public static byte[] createBuffer(byte[] data, int length) {
    	return new byte[2];
    }

    /**
     * Processes each byte most significant bit first, starting the register at all ones and
     * returning its complement. Because b is sign-extended, bit 31 of b ^ crc is the byte's
     * current top bit XOR the register's top bit; when that bit is set, the register shifts and is
     * XORed with CRC_POLYNOMIAL. An empty array returns 0.
     */
    public static int crc32( byte[] data) {
    	int crc = 0xFFFFFFFF;
        for (byte b : data) {
			int i = 8;
			while (i>0) {
				if (((b ^ crc) >>> 31) == 1)
				{
					crc = crc << 1 ^ CRC_POLYNOMIAL;
				}
				else
				{
					crc <<= 1;
				}
				b <<= 1;
				i--;
			}
		}
		return ~crc;
    }
    
  ////////////////////////////////////////////////////////////////
    //                     TEA Algorithm                          //
    ////////////////////////////////////////////////////////////////

    /**
     * TEA encryption process
     *
     * param value the integer to encrypt
     * param key the key: its first 8 bytes are used
     * return the encrypted data
     *
     */
    public static byte[] teaEncrypt(int value, byte[] key)
    {
    	byte[] rtn = new byte[4];

        short j;
        short k;
        short n;
        
        short halves[] = new short[2];
        halves[0] = (short) (value & 0xFFFF);	// 低16比特
        halves[1] = (short) (value >>> 16);	// 高16比特
        
		short keyWords[] = new short[4];
		// Key bytes pair up little-endian into four 16-bit words, so key needs at least 8 bytes;
		// for example, key[0]=0x34 and key[1]=0x12 give 0x1234.
		keyWords[0] = (short) (key[0x1] << 8 | key[0x0] & 0xFF);
		keyWords[1] = (short) (key[0x3] << 8 | key[0x2] & 0xFF);
		keyWords[2] = (short) (key[0x5] << 8 | key[0x4] & 0xFF);
		keyWords[3] = (short) (key[0x7] << 8 | key[0x6] & 0xFF);

		int delta = 12895;
		j = 0;

		k = halves[0];	// 低16比特值
		n = halves[1];	// 高16比特值
        
		int m = 32;
		while (true) {
			if (m-- <= 0) {
				break;
			}
			// The compound assignments wrap j, k and n at 16 bits, so after 32 rounds j is 32 ×
			// 12895 = 412640 truncated to a short, which is 19424.
			j += delta;
			k += ((n << 4) + keyWords[0] ^ n + j ^ (n >> 5) + keyWords[1]);
			n += ((k << 4) + keyWords[2] ^ k + j ^ (k >> 5) + keyWords[3]);
		}
		halves[0] = k;
		halves[1] = n;
		// Output is big-endian with the high half n first in bytes 0–1, then k in bytes 2–3.
		rtn[0] = (byte) (halves[1] >> 8 & 0xff);
		rtn[1] = (byte) (halves[1] & 0xff);
		rtn[2] = (byte) (halves[0] >> 8 & 0xff);
		rtn[3] = (byte) (halves[0] & 0xff);
		
		return rtn;
    }
    
    /**
     * Reverses teaEncrypt on bits 0–31 of value: it takes the low half as k and the high half as
     * m, and undoes m before k, subtracting instead of adding.
     */
    public static int teaDecrypt(long value, byte[] key) {
    	
        int i = 32;
        short[] halves = new short[2];

		halves[0] = (short) (value & 0xFFFF);
		halves[1] = (short) (value >> 16);

		short[] keyWords = new short[4];

		keyWords[0] = (short) (key[1] << 8 | key[0] & 0xFF);
		keyWords[1] = (short) (key[3] << 8 | key[2] & 0xFF);
		keyWords[2] = (short) (key[5] << 8 | key[4] & 0xFF);
		keyWords[3] = (short) (key[7] << 8 | key[6] & 0xFF);

		int j = 12895;

		short k = halves[0];
		short m = halves[1];
		// 12895 << 5 is 412640, which as a short is 19424, the same value j reaches at the end of
		// teaEncrypt; n then steps down by 12895 each round.
		short n = (short) (j << 5);
		while (true) {
			if (i-- <= 0) {
				halves[0] = k;
				halves[1] = m;

				break;
			}
			m -= ((k << 4) + keyWords[2] ^ n + k ^ (k >> 5) + keyWords[3]);
			k -= ((m << 4) + keyWords[0] ^ n + m ^ (m >> 5) + keyWords[1]);
			n = (short) (n - j);
		}

		return (int) (halves[1] << 16 | halves[0] & 0xFFFF);
    }

    /**
     * Reads up to 8 bytes big-endian as unsigned values. With the four-byte reads used here the
     * result is just the unsigned 32-bit word, for example 01 02 03 04 giving 0x01020304. The
     * caller must keep offset + min(length, 8) inside the array.
     */
    public static long bytesToLong( byte[] bytes, int offset, int length)
    {
        long value = 0L;
        int end;
        if (length > 8)end = offset + 8;
        else end = offset + length;

        for (int j = offset; j < end; j++){
            long nextByte = bytes[j] & 0xFF;
            value = (value << 8 | nextByte);
        }
        return (value & 0xFFFFFFFFL) | value >>> 32;
    }
    /**
     * pos indexes the current 8-byte block, outOffset is the start of the next output block
     * (encrypt) or ciphertext block (decrypt), prevOffset is the start of the previous block, and
     * padding counts filler bytes within the current phase.
     */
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
    /**
     * Returns null when length is not a multiple of 8, is under 16, or implies a negative
     * plaintext length, or when a trailing pad byte is not zero. The low 3 bits of the first
     * decrypted byte give the random-fill count; for example, a 16-byte input whose first byte
     * ends in 001 yields 16 − 1 − 10 = 5 plaintext bytes.
     */
    public byte[] decrypt(byte[] input, int offset, int length, byte[] key)
    {
        this.prevOffset = 0;
        this.outOffset = 0;
        this.key = key;

        int k = offset + 8;
        // While block 0 is read, result stands in for the previous ciphertext; it is zero from
        // offset to offset + 8, so block 0's bytes come out exactly as decrypted.
        byte[] result = new byte[k]; //extend 8 byte
        
        if ((length % 8 != 0) || (length < 16)) return null;
        
        this.previousBlock = decryptBlock(input, offset);
        
        this.pos = (0x7 & this.previousBlock[0]);
        int plainLength = length - this.pos - 10;
        
        if (plainLength < 0) return null; 
        
        for (int m = offset; m < result.length; m++) result[m] = 0;
        
        this.output = new byte[plainLength];
        this.prevOffset = 0;
        outOffset = 8;
        inOffset = 8;
        // This skips the header byte, and the loop below then skips the two random bytes that
        // encrypt places after the fill.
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
            result = input;
            if (!readBlock(input, offset, length))
            {
              return null;
            }
          }
        }
        int outIndex = 0;
        int remaining = plainLength;
        // Each plaintext byte is the previous ciphertext byte XOR the decrypted block byte; when
        // pos hits 8, prevOffset moves to the ciphertext block just consumed and the next block is
        // read.
        while (remaining != 0){
          if (pos < 8){
            this.output[outIndex] = ((byte)(result[(offset + this.prevOffset + pos)] ^ this.previousBlock[pos]));
            outIndex++;
            remaining--;
            pos += 1;
          }
          if (this.pos == 8){
            result = input;
            this.prevOffset = (this.outOffset - 8);
            if (!readBlock(input, offset, length)) {
              return null;
            }
          }
        }
        this.padding = 1;
        // The seven positions after the data must decrypt to zero, matching the zero bytes that
        // encrypt appends.
        while (this.padding < 8)
        {
          if (pos < 8)
          {
            int padByte = result[(offset + this.prevOffset + pos)] ^ previousBlock[pos];
            if (padByte != 0) return null; 
            pos += 1;
          }
          if (pos == 8)
          {
            result = input;
            prevOffset = outOffset;
            if (!readBlock(input, offset, length)) {
              return null;
            }
          }
          this.padding++;
        }
        
        return this.output;
    }

    public byte[] decrypt(byte[] input, byte[] key)
    {
        return decrypt(input, 0, input.length, key);
    }
    
  /**
   * Output length is pos + length + 10, with pos chosen so the total is a multiple of 8; for
   * length 5, (10 + 5) % 8 = 7 gives pos = 1 and 16 bytes. The plaintext is a header byte, pos
   * random bytes, two random bytes, the input, then seven zero bytes.
   */
  public byte[] encrypt(byte[] input, int offset, int length, byte[] key) 
  {
    this.plainBlock = new byte[8];
    this.previousBlock = new byte[8];
    this.pos = 1;this.padding = 0; this.prevOffset = 0; this.outOffset = 0;
    this.key = key;
    this.firstBlock = true;
    
    this.pos = ((10 + length) % 8);
    
    if (this.pos != 0) this.pos = (8 - this.pos);

    this.output = new byte[pos + length + 10];

    // Masking with 0xF8 keeps 5 random high bits and frees the low 3 bits for pos, which decrypt
    // reads back.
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
    int index = offset;
    for (int m = length; m > 0;)
    {
      if (pos < 8)
      {
        plainBlock[(this.pos++)] = input[(index++)];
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
  
  public byte[] encrypt(byte[] input, byte[] key) {
    return encrypt(input, 0, input.length, key);
  }
  
  /**
   * Runs 16 TEA rounds on one block read as two big-endian 32-bit words, using key bytes 0–15 as
   * four big-endian words. Masking with 0xFFFFFFFF after each step keeps the long arithmetic at 32
   * bits, and the result is written back big-endian.
   */
  private byte[] encryptBlock(byte[] block){
	try {	  
	  	  
      long c= 0x9e3779b9; // constant used in TEA algorithm

      int n=16;
      long y=TeaCipher.bytesToLong(block, 0, 4);
      long z=TeaCipher.bytesToLong(block, 4, 4);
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
  private byte[] decryptBlock(byte[] block,int offset) {
	try {
	
      long c= 0x9e3779b9; // constant used in TEA algorithm
      int n=16;
      long y=TeaCipher.bytesToLong(block, offset, 4);                                // retrieve block as two 32-bit ints
      long z=TeaCipher.bytesToLong(block, offset + 4, 4);
      long k0=TeaCipher.bytesToLong(key, 0, 4);
      long k1=TeaCipher.bytesToLong(key, 4, 4);
      long k2=TeaCipher.bytesToLong(key, 8, 4);
      long k3=TeaCipher.bytesToLong(key, 12, 4);
      // 0xE3779B90 is 16 × 0x9e3779b9 truncated to 32 bits, which is the sum after encryptBlock's
      // 16 rounds, so the rounds unwind in reverse.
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
  
  private byte[] decryptBlockFromStart(byte[] block) {
    return decryptBlock(block, 0);
  }
  
  /**
   * Chains and encrypts the full plainBlock into output at outOffset. The block is XORed with the
   * previous ciphertext (the zero block the first time), encrypted, and then XORed with the
   * previous block's pre-encryption value. previousBlock then keeps this block's pre-encryption
   * value and prevOffset marks the block just written.
   */
  private void flushBlock() {
    this.pos = 0;
    while (this.pos < 8)
    {
      if (this.firstBlock) this.plainBlock[this.pos] = ((byte)(this.plainBlock[this.pos] ^ this.previousBlock[this.pos]));
      else this.plainBlock[this.pos] = ((byte)(this.plainBlock[this.pos] ^ this.output[(this.prevOffset + this.pos)]));
      this.pos += 1;
    }
    
    byte[] encrypted = encryptBlock(this.plainBlock);
    
    System.arraycopy(encrypted, 0, this.output, this.outOffset, 8);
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
  
  /**
   * XORs the ciphertext block at offset + outOffset into previousBlock, decrypts that block, and
   * advances both offsets by 8. Once inOffset + pos reaches length, it returns true without
   * decrypting, so calls after the final block read nothing past the input. It returns false only
   * when block decryption yields null.
   */
  private boolean readBlock(byte[] input, int offset, int length){
    this.pos = 0;
    while (this.pos < 8){
      if (this.inOffset + this.pos >= length) return true;
      this.previousBlock[this.pos] = ((byte)(this.previousBlock[this.pos] ^ input[(offset + this.outOffset + this.pos)]));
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
