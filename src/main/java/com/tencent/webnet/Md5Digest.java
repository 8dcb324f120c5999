package com.tencent.webnet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/****************************** Md5Digest ******************************
 <pre>
 This is a class which can calculate the MD5 checksum of a string, a byte array or a stream
 Refer to http://www.ietf.org/rfc/rfc1321.txt
 The processing order of bits is little-endian: all multi-byte numbers are represented with the lowest byte first
 All variables are unsigned 32 bits and wrap modulo 2^32 when calculating
 1.Append padding bits: The message is "padded" (extended) so that its length (in bits) is congruent 
 to 448, modulo 512. That is, the message is extended so that it is just 64 bits shy of being a 
 multiple of 512 bits long. Padding is always performed, even if the length of the message is already
 congruent to 448, modulo 512. Padding is performed as follows: a) a single "1" bit is appended to the
 message and b) followed by as many "0" bits as are necessary to bring the message to a length of 64 bits
 less than a multiple of 512
 2.Append length. A 64-bits representation of the length of the original message (before the padding bits were added)
 is appended to the result of stage 1. At this point the resulting message has a length that is an exact multiple of 512 bits
 3.Initialize MD a)A 32-bit variable "A" is initialized to 0x67452301  b)A 32-bit variable "B" is initialized to 0xefcdab89
 c)A 32-bit variable "C" is initialized to 0x98badcfe d)A 32-bit variable "D" is initialized to 0x10325476
 4.Process Message in 16-Word Blocks In this step, four auxiliary functions are defined that takes as input three 32-bit
 words and produces as output one 32-bit word. These functions are:
 F(X,Y,Z) = XY v not(X) Z G(X,Y,Z) = XZ v Y not(Z) H(X,Y,Z) = X xor Y xor Z I(X,Y,Z) = Y xor (X v not(Z)) 
 For each 64-byte block: save A, B, C, D, run the four rounds, then add the results to A, B, C, D
 </pre> 
 Refer to <a href="http://www.ietf.org/rfc/rfc1321.txt">RFC1321</a>
 **************************** Md5Digest ***************************/
public class Md5Digest
{
	/**
	 * The message digest state values. These will be modified by the processing
	 * methods. They are initialized in reset().
	 */
	private long digestState[] = new long[4]; // A,B,C,D values are 32 bits word

	/**
	 * The number of bits processed thus far (64 bit range).
	 */
	private long bitCount[] = new long[2]; // total len is 64 bits

	/**
	 * This will be setup as an input buffer for the current 64-byte block being
	 * processed.
	 */
	private byte[] buffer = new byte[64]; // inputBlock contains 64 bytes
											// length:512 bits

	/**
	 * The final digest hash value will be placed here.
	 */
	private byte[] digestBytes = new byte[16]; // digested result

	/**
	 * Digest in hex String format; not set by this class.
	 */
	public String hexDigest;

	/**
	 * MD5 hash buffer initializer
	 */
	private void reset()
	{
		// bitCount[0] holds the low part of the message length in bits and bitCount[1] the high
		// part. finish() writes only the low 32 bits of each.
		bitCount[0] = bitCount[1] = 0;

		digestState[0] = 0x67452301L;
		digestState[1] = 0xefcdab89L;
		digestState[2] = 0x98badcfeL;
		digestState[3] = 0x10325476L;
	}

	/*************************************************************** 
	 Basic MD5 Functions
	 ***************************************************************/
	static final int shiftR1A = 7;
	static final int shiftR1B = 12;
	static final int shiftR1C = 17;
	static final int shiftR1D = 22;

	private long roundF(long x, long y, long z)
	{
		return (x & y) | (~x & z);
	}

	static final int shiftR2A = 5;
	static final int shiftR2B = 9;
	static final int shiftR2C = 14;
	static final int shiftR2D = 20;

	private long roundG(long x, long y, long z)
	{
		return (x & z) | (y & ~z);
	}

	static final int shiftR3A = 4;
	static final int shiftR3B = 11;
	static final int shiftR3C = 16;
	static final int shiftR3D = 23;

	private long roundH(long x, long y, long z)
	{
		return x ^ y ^ z;
	}

	static final int shiftR4A = 6;
	static final int shiftR4B = 10;
	static final int shiftR4C = 15;
	static final int shiftR4D = 21;

	private long roundI(long x, long y, long z)
	{
		return y ^ (x | ~z);
	}

	/*************************************************************** 
	 Transformation (round) functions
	 ***************************************************************/
	private long transformF(long a, long b, long c, long d, long x, long shift,
			long ac)
	{
		a = a + roundF(b, c, d) + x + ac;
		// Rotates the low 32 bits left by shift; the int casts drop any higher bits left over from
		// the long additions. Example: shift 7 is (a << 7) | (a >>> 25). The result is
		// sign-extended into the long, so only its low 32 bits count.
		a = ((int) a << (int) shift) | ((int) a >>> (int) (32 - shift));
		a = a + b;
		return a;
	}

	private long transformG(long a, long b, long c, long d, long x, long shift,
			long ac)
	{
		a = a + roundG(b, c, d) + x + ac;
		a = ((int) a << (int) shift) | ((int) a >>> (int) (32 - shift));
		a = a + b;
		return a;
	}

	private long transformH(long a, long b, long c, long d, long x, long shift,
			long ac)
	{
		a = a + roundH(b, c, d) + x + ac;
		a = ((int) a << (int) shift) | ((int) a >>> (int) (32 - shift));
		a = a + b;
		return a;
	}

	private long transformI(long a, long b, long c, long d, long x, long shift,
			long ac)
	{
		a = a + roundI(b, c, d) + x + ac;
		a = ((int) a << (int) shift) | ((int) a >>> (int) (32 - shift));
		a = a + b;
		return a;
	}

	/*************************************************************** 
	 static arrays
	 ***************************************************************/

	static final byte padding[] = new byte[64];
	static
	{
		// The padding block is one 0x80 byte, a single 1 bit, followed by zeros.
		padding[0] = (byte) 0x80;
	}

	/*
	 * Creates a new digest in its initial state.
	 */
	public Md5Digest()
	{
		reset();
	}

	/*
	 * Updates the digest with numBytes bytes read from the stream.
	 */
	private boolean updateStream(InputStream inputStream, long numBytes)
	{
		byte inputBlock[] = new byte[64]; // RFC 1321 specifies 512-bit blocks
		int i, index;
		// Bytes already waiting in buffer: the byte count so far modulo 64. Example: after 70
		// bytes, bitCount[0] is 560, 560 >>> 3 is 70, and 70 & 0x3f is 6.
		index = (int) ((bitCount[0] >>> 3) & 0x3f);

		// bitCount[1] also receives numBytes >>> 29, the part of numBytes * 8 above 32 bits.
		if ((bitCount[0] += (numBytes << 3)) < (numBytes << 3))
		{
			bitCount[1]++; // add
		}
		// high part of the bit count
		bitCount[1] += (numBytes >>> 29);

		// i = number of bytes needed to fill buffer
		i = 64 - index;
		byte[] temp;

		// enough input to fill the buffer
		if (numBytes >= i)
		{
			temp = new byte[i];
			try
			{
				new DataInputStream(inputStream).readFully(temp, 0, i);
			}
			catch (Exception e)
			{
				return false;
			}
			// Top up the partial block and hash it. Then hash whole 64-byte blocks straight from
			// the stream while at least 64 bytes remain. Example: index 0 and numBytes 200 hash
			// blocks at 0, 64 and 128, leaving i at 192 and 8 bytes for the buffer.
			copyBytes(buffer, temp, index, 0, i);
			transform(buffer);

			// for 512 block digested
			while (i + 63 < numBytes)
			{
				try
				{
					new DataInputStream(inputStream).readFully(inputBlock);
				}
				catch (Exception e)
				{
					return false;
				}
				transform(inputBlock);
				i += 64;
			}
			// last block maybe remain in the buffer, will combine them later
			index = 0;
		}
		else
		{
			i = 0;
		}

		// The leftover bytes, fewer than 64, go into buffer at index. index is 0 if a block was
		// just hashed. finish() hashes them together with the padding.
		temp = new byte[(int) (numBytes - i)];
		try
		{
			new DataInputStream(inputStream).readFully(temp);
		}
		catch (Exception e)
		{
			return false;
		}
		// combine block which needed to be finished digested later
		copyBytes(buffer, temp, index, 0, temp.length);

		return true;
	}

	/**
	 * Digests the bytes of the string in the platform default charset.
	 */
	public byte[] digest(String str)
	{
		// Uses the platform default charset, unlike digest2(String) and digestHex(String), which
		// use ISO8859_1. The same text can therefore give different hashes.
		return digest(str.getBytes());
	}

	public byte[] digest(byte[] input)
	{
		// Every digest call starts with reset(), so one instance can be reused. The returned array
		// is the digestBytes field itself, and the next call on the same instance overwrites it.
		reset();
		InputStream is = new ByteArrayInputStream(input);
		updateStream(is, input.length);
		finish();
		return digestBytes;
	}

	public byte[] digest(InputStream inputStream, long numBytes)
	{
		reset();
		if (!updateStream(inputStream, numBytes))
		{
			// A read failure yields a new 16-byte zero array instead of a digest.
			return new byte[16]; // return useless hash
		}
		finish();
		return digestBytes;
	}

	/**
	 * Update the message digest using specified number of bytes in message
	 */
	private void updateBytes(byte[] input, int length)
	{
		// Same block logic as updateStream, reading from an array instead. length must not exceed
		// input.length.
		byte inputBlock[] = new byte[64]; // RFC 1321 specifies 512-bit blocks
		int i, index;

		// Compute number of bytes mod 64
		index = (int) ((bitCount[0] >>> 3) & 0x3f);

		// Update number of bits
		if ((bitCount[0] += (length << 3)) < (length << 3))
		{
			bitCount[1]++; // add
		}
		// high part of the bit count
		bitCount[1] += (length >>> 29);

		// i = number of bytes needed to fill buffer
		i = 64 - index;

		// Process message in 16-word blocks
		if (length >= i)
		{
			copyBytes(buffer, input, index, 0, i);
			transform(buffer);

			// for 512 block digested
			while (i + 63 < length)
			{
				// Whole blocks are hashed straight from input at offset i, bypassing buffer.
				copyBytes(inputBlock, input, 0, i, inputBlock.length);
				transform(inputBlock);
				i += 64;
			}
			// last block maybe remain in the buffer, will combine them later
			index = 0;
		}
		else
		{
			i = 0;
		}
		// buffer remaining input
		// combine block which needed to be finished digested later
		copyBytes(buffer, input, index, i, length - i);
	}

	/**
	 * <CODE>finish()</CODE>
	 * 
	 * Pads the message, appends the bit length and stores the final state
	 * in digestBytes (low byte first).
	 */
	private void finish()
	{
		// Save number of bits
		byte bits[] = new byte[8];
		// The bit length is taken before padding because the updateBytes calls below advance
		// bitCount.
		encodeWords(bits, bitCount, 8);

		// Pad out to 56 mod 64
		int index = (int) ((bitCount[0] >>> 3) & 0x3f);
		// Pads the byte count to 56 mod 64, leaving 8 bytes for the length, and always adds at
		// least one byte. Example: index 55 gives 1, index 56 gives 64, index 60 gives 60.
		int padLen = (index < 56) ? (56 - index) : (120 - index);

		updateBytes(padding, padLen);

		// Append length (before padding)
		updateBytes(bits, 8);

		// Store digest state in digestBytes
		encodeWords(digestBytes, digestState, 16);
	}

	/***************************************************************************
	 for the TransFormation functions
	 ***************************************************************************/
	private void copyBytes(byte[] targetBuffer, byte[] sourceBuffer,
			int targetIndex, int sourceIndex, int bytesNum)
	{
		for (int i = 0; i < bytesNum; i++)
		{
			targetBuffer[targetIndex + i] = sourceBuffer[sourceIndex + i];
		}
	}

	/**
	 * <CODE>transform(byte[] block)</CODE>
	 * 
	 * <ol>
	 * <li> a = state[0];b = state[1];c = state[2];d = state[3]; Init A, B, C, D
	 * <li> decodeWords(x, block); copy 512 bits message(64 bytes or 16 words)
	 * to x[16];
	 * <li> run the four rounds of 16 steps each
	 * <li> state[0] +=a;state[1] +=b;state[2] +=c;state[3] +=d;
	 * </ol>
	 * 
	 * @param inputBlock
	 * @see #decodeWords(long[], byte[], int)
	 * @see #transformF(long, long, long, long, long, long, long)
	 * @see #transformG(long, long, long, long, long, long, long)
	 * @see #transformH(long, long, long, long, long, long, long)
	 * @see #transformI(long, long, long, long, long, long, long)
	 */
	private void transform(byte[] inputBlock)
	{
		// 16 words for 64-byte block
		long a = digestState[0], b = digestState[1], c = digestState[2], d = digestState[3];
		long x[] = new long[16];
		decodeWords(x, inputBlock, 64);

		/* Round 1 */
		a = transformF(a, b, c, d, x[0], 7, 0xd76aa478L); /* 1 */
		d = transformF(d, a, b, c, x[1], 12, 0xe8c7b756L); /* 2 */
		c = transformF(c, d, a, b, x[2], 17, 0x242070dbL); /* 3 */
		b = transformF(b, c, d, a, x[3], 22, 0xc1bdceeeL); /* 4 */
		a = transformF(a, b, c, d, x[4], 7, 0xf57c0fafL); /* 5 */
		d = transformF(d, a, b, c, x[5], 12, 0x4787c62aL); /* 6 */
		c = transformF(c, d, a, b, x[6], 17, 0xa8304613L); /* 7 */
		b = transformF(b, c, d, a, x[7], 22, 0xfd469501L); /* 8 */
		a = transformF(a, b, c, d, x[8], 7, 0x698098d8L); /* 9 */
		d = transformF(d, a, b, c, x[9], 12, 0x8b44f7afL); /* 10 */
		c = transformF(c, d, a, b, x[10], 17, 0xffff5bb1L); /* 11 */
		b = transformF(b, c, d, a, x[11], 22, 0x895cd7beL); /* 12 */
		a = transformF(a, b, c, d, x[12], 7, 0x6b901122L); /* 13 */
		d = transformF(d, a, b, c, x[13], 12, 0xfd987193L); /* 14 */
		c = transformF(c, d, a, b, x[14], 17, 0xa679438eL); /* 15 */
		b = transformF(b, c, d, a, x[15], 22, 0x49b40821L); /* 16 */

		/* Round 2 */
		a = transformG(a, b, c, d, x[1], 5, 0xf61e2562L); /* 17 */
		d = transformG(d, a, b, c, x[6], 9, 0xc040b340L); /* 18 */
		c = transformG(c, d, a, b, x[11], 14, 0x265e5a51L); /* 19 */
		b = transformG(b, c, d, a, x[0], 20, 0xe9b6c7aaL); /* 20 */
		a = transformG(a, b, c, d, x[5], 5, 0xd62f105dL); /* 21 */
		d = transformG(d, a, b, c, x[10], 9, 0x02441453L); /* 22 */
		c = transformG(c, d, a, b, x[15], 14, 0xd8a1e681L); /* 23 */
		b = transformG(b, c, d, a, x[4], 20, 0xe7d3fbc8L); /* 24 */
		a = transformG(a, b, c, d, x[9], 5, 0x21e1cde6L); /* 25 */
		d = transformG(d, a, b, c, x[14], 9, 0xc33707d6L); /* 26 */
		c = transformG(c, d, a, b, x[3], 14, 0xf4d50d87L); /* 27 */
		b = transformG(b, c, d, a, x[8], 20, 0x455a14edL); /* 28 */
		a = transformG(a, b, c, d, x[13], 5, 0xa9e3e905L); /* 29 */
		d = transformG(d, a, b, c, x[2], 9, 0xfcefa3f8L); /* 30 */
		c = transformG(c, d, a, b, x[7], 14, 0x676f02d9L); /* 31 */
		b = transformG(b, c, d, a, x[12], 20, 0x8d2a4c8aL); /* 32 */

		/* Round 3 */
		a = transformH(a, b, c, d, x[5], 4, 0xfffa3942L); /* 33 */
		d = transformH(d, a, b, c, x[8], 11, 0x8771f681L); /* 34 */
		c = transformH(c, d, a, b, x[11], 16, 0x6d9d6122L); /* 35 */
		b = transformH(b, c, d, a, x[14], 23, 0xfde5380cL); /* 36 */
		a = transformH(a, b, c, d, x[1], 4, 0xa4beea44L); /* 37 */
		d = transformH(d, a, b, c, x[4], 11, 0x4bdecfa9L); /* 38 */
		c = transformH(c, d, a, b, x[7], 16, 0xf6bb4b60L); /* 39 */
		b = transformH(b, c, d, a, x[10], 23, 0xbebfbc70L); /* 40 */
		a = transformH(a, b, c, d, x[13], 4, 0x289b7ec6L); /* 41 */
		d = transformH(d, a, b, c, x[0], 11, 0xeaa127faL); /* 42 */
		c = transformH(c, d, a, b, x[3], 16, 0xd4ef3085L); /* 43 */
		b = transformH(b, c, d, a, x[6], 23, 0x04881d05L); /* 44 */
		a = transformH(a, b, c, d, x[9], 4, 0xd9d4d039L); /* 45 */
		d = transformH(d, a, b, c, x[12], 11, 0xe6db99e5L); /* 46 */
		c = transformH(c, d, a, b, x[15], 16, 0x1fa27cf8L); /* 47 */
		b = transformH(b, c, d, a, x[2], 23, 0xc4ac5665L); /* 48 */

		/* Round 4 */
		a = transformI(a, b, c, d, x[0], 6, 0xf4292244L); /* 49 */
		d = transformI(d, a, b, c, x[7], 10, 0x432aff97L); /* 50 */
		c = transformI(c, d, a, b, x[14], 15, 0xab9423a7L); /* 51 */
		b = transformI(b, c, d, a, x[5], 21, 0xfc93a039L); /* 52 */
		a = transformI(a, b, c, d, x[12], 6, 0x655b59c3L); /* 53 */
		d = transformI(d, a, b, c, x[3], 10, 0x8f0ccc92L); /* 54 */
		c = transformI(c, d, a, b, x[10], 15, 0xffeff47dL); /* 55 */
		b = transformI(b, c, d, a, x[1], 21, 0x85845dd1L); /* 56 */
		a = transformI(a, b, c, d, x[8], 6, 0x6fa87e4fL); /* 57 */
		d = transformI(d, a, b, c, x[15], 10, 0xfe2ce6e0L); /* 58 */
		c = transformI(c, d, a, b, x[6], 15, 0xa3014314L); /* 59 */
		b = transformI(b, c, d, a, x[13], 21, 0x4e0811a1L); /* 60 */
		a = transformI(a, b, c, d, x[4], 6, 0xf7537e82L); /* 61 */
		d = transformI(d, a, b, c, x[11], 10, 0xbd3af235L); /* 62 */
		c = transformI(c, d, a, b, x[2], 15, 0x2ad7d2bbL); /* 63 */
		b = transformI(b, c, d, a, x[9], 21, 0xeb86d391L); /* 64 */

		// The state words can grow past 32 bits here. transform and encodeWords only use the low
		// 32 bits.
		digestState[0] += a;
		digestState[1] += b;
		digestState[2] += c;
		digestState[3] += d;
	}

	/**
	 * <CODE>encodeWords(byte[] output, long[] input, int len)</CODE> Encodes
	 * 32-bit words into bytes, lowest byte first.
	 * 
	 * @param targetOutput
	 * @param sourceInput
	 * @param length
	 */
	private void encodeWords(byte[] targetOutput, long[] sourceInput, int length)
	{
		for (int i = 0, j = 0; i < length; i += 4, j++)
		{
			// length counts bytes, four per word, lowest byte first. 16 bytes take
			// digestState[0..3]; 8 bytes take bitCount[0..1].
			targetOutput[i] = (byte) (sourceInput[j] & 0xff);
			targetOutput[i + 1] = (byte) ((sourceInput[j] >>> 8) & 0xff);
			targetOutput[i + 2] = (byte) ((sourceInput[j] >>> 16) & 0xff);
			targetOutput[i + 3] = (byte) ((sourceInput[j] >>> 24) & 0xff);
		}
	}

	/**
	 * <CODE>decodeWords(long[] targetOutput,byte[] sourcebytes, int length)</CODE>
	 * 
	 * Decodes bytes into 32-bit words, lowest byte first.
	 * 
	 * @param targetOutput
	 * @param sourcebytes
	 * @param length
	 * @see #toUnsignedLong(byte)
	 */
	private void decodeWords(long[] targetOutput, byte[] sourcebytes, int length)
	{
		for (int i = 0, j = 0; i < length; i += 4, j++)
		{
			targetOutput[j] = toUnsignedLong(sourcebytes[i])
					| (toUnsignedLong(sourcebytes[i + 1]) << 8)
					| (toUnsignedLong(sourcebytes[i + 2]) << 16)
					| (toUnsignedLong(sourcebytes[i + 3]) << 24);
		}
	}

	/**
	 * translate the byte into unsigned byte
	 * the java syntax is signed
	 * this method serve when transfer the bytes to digest hash
	 * the MD5 syntax is unsigned
	 * @param b
	 * @return unsigned byte
	 */
	public static long toUnsignedLong(byte b)
	{
		// Same as b & 0xff. It keeps sign extension from setting high bits when bytes are shifted
		// and combined. Example: (byte) 0x80 gives 128, not -128.
		return (b < 0) ? (b & 0xff) : b;
	}

	/**
	 * from byte convert to string whose length should be 2 <BR>
	 * to such as FF,AB <BR>
	 * Result in capital <BR>
	 * @param b
	 * @return a byte to string
	 */
	public static String toHex(byte b)
	{
		char hexDigits[] =
		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		char array[] = new char[2];
		// The byte is sign-extended before the shift, so the mask keeps only the high nibble.
		// Example: (byte) 0xAB gives "AB".
		array[0] = hexDigits[(b >>> 4) & 0x0f];
		array[1] = hexDigits[b & 0x0f];
		return new String(array);

	}

	/******************************* API *****************************
	 *****************************************************************/
	/**
	 * <B>digest2</B> calculate the MD5 hash value of a byte sequence
	 * 
	 * @param <CODE>byte[] input</CODE>
	 *            the input message
	 * @return <CODE>byte[]</CODE> the signature(a byte sequence)
	 */
	public static byte[] digest2(byte[] input)
	{
		return (new Md5Digest()).digest(input);
	}

	public static byte[] digest2(String str)
	{
		byte b[] = null;
		try
		{
			// ISO8859_1 turns each char up to U+00FF into one byte. The default charset is only
			// the fallback.
			b = str.getBytes("ISO8859_1");
		}
		catch (UnsupportedEncodingException e)
		{
			b = str.getBytes();
		}
		return (new Md5Digest()).digest(b);
	}

	/**
	 * <B>digestStream</B> calculate the MD5 hash value of a stream
	 * 
	 * @param <CODE>InputStream sourceStream</CODE>
	 *            the stream to be signed
	 * @param <CODE>long numBytes</CODE>
	 *            the size of stream in bytes
	 * @return <CODE>byte[]</CODE> the signature(a byte sequence)
	 */
	public static byte[] digestStream(InputStream sourceStream, long numBytes)
	{
		return (new Md5Digest()).digest(sourceStream, numBytes);
	}

	/**
	 * <code>digestHex(byte[] input)</code>
	 * <BR>
	 * MD5 the input sequence and turn the result into a hex String form
	 * 
	 * @param <code>byte[] input</code>
	 */
	public static String digestHex(byte[] input)
	{
		byte digestBytes[] = (new Md5Digest()).digest(input);
		String s = "";
		// Upper-case hex, always 32 characters. bytesToHex gives lower case.
		for (int i = 0; i < 16; i++)
		{
			s = s + toHex(digestBytes[i]);
		}
		return s;
	}

	/**
	 * <code>digestHex(String input)</code>
	 * <BR>
	 * MD5 the input String and turn the result into a hex String form
	 * 
	 * @param <code>String str</code>
	 */
	public static String digestHex(String str)
	{
		byte[] b = null;
		try
		{
			b = str.getBytes("ISO8859_1");
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			b = str.getBytes();
		}
		byte digestBytes[] = (new Md5Digest()).digest(b);
		String s = "";
		for (int i = 0; i < 16; i++)
		{
			s = s + toHex(digestBytes[i]);
		}
		return s;
	}

	/**
	 * 将十六进制字符串转换为byte数组<BR>
	 * @param String
	 * @return byte[]
	 */
	public static final byte[] hexToBytes(String hex)
	{
		byte md5[] = null;
		if (hex != null)
		{
			// Each pair of characters becomes one byte. An odd trailing character is ignored, a
			// non-hex pair throws NumberFormatException, and null gives null. Example: "0aFF"
			// gives {0x0a, (byte) 0xff}.
			byte[] bs = new byte[hex.length() / 2];
			for (int i = 0; i < bs.length; i += 1)
			{
				bs[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			md5 = bs;
		}
		return md5;
	}

	// 小写十六进制字符.
	private static final char[] hexDigits =
	{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 得到一个byte数组的十六进制String表示<BR>
	 * @param byte[]
	 * @return String
	 */
	public static final String bytesToHex(byte md5[])
	{
		// null gives null; an empty array gives an empty string.
		String hex = null;
		if (md5 != null)
		{
			char[] chs = new char[md5.length * 2];
			int index = 0;
			for (int i = 0; i < md5.length; i++)
			{
				byte b = md5[i];
				// Parsed as (b >> 4) & 0xF, which drops the sign extension.
				chs[index++] = hexDigits[b >> 4 & 0xF];
				chs[index++] = hexDigits[b & 0xF];
			}
			hex = new String(chs);
		}
		return hex;
	}

}
