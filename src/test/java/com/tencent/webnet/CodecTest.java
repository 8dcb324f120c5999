/*
 * Checks the byte-level helpers without Android. Md5Digest is checked against known digests and
 * through streams, and TeaCipher by encrypting and decrypting buffers of several lengths with the
 * right key and a wrong one. The JCE structs the worker exchanges are each written to bytes and
 * read into a fresh instance. Two more tests feed UpdateSC hand-built tag streams, to show which
 * tags it can do without and that a missing required tag is refused.
 */
package com.tencent.webnet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.qq.WapGame.AchInfo;
import com.qq.WapGame.CRst;
import com.qq.WapGame.CScoreInfo;
import com.qq.WapGame.GPSInfo;
import com.qq.WapGame.GetGamePrivateDataSC;
import com.qq.WapGame.GetMsgResponse;
import com.qq.WapGame.GetSmsDataResponse;
import com.qq.WapGame.MobileSmInfo;
import com.qq.WapGame.UnicomSMInfo;
import com.qq.WapGame.UpdateDataCS;
import com.qq.WapGame.UpdateDataSC;
import com.qq.WapGame.UpdateImgCS;
import com.qq.WapGame.UpdateSC;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * MD5 and TEA helpers, and the structs the worker sends and reads, read back from their own bytes.
 */
public class CodecTest {

	@Test
	public void md5GivesKnownDigests() throws Exception {
		// digestHex answers in uppercase hex, while bytesToHex gives lowercase, as the expected
		// strings show.
		assertEquals("D41D8CD98F00B204E9800998ECF8427E", Md5Digest.digestHex(""));
		assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Digest.digestHex("abc"));
		String fox = "The quick brown fox jumps over the lazy dog";
		assertEquals("9e107d9d372bb6826bd81d3542a419d6", Md5Digest.bytesToHex(Md5Digest.digest2(fox)));
		// 1000 bytes take sixteen 64-byte MD5 blocks once padded, which tests the block loop well
		// past one block.
		byte[] long1000 = new byte[1000];
		Arrays.fill(long1000, (byte) 'a');
		assertEquals("cabe45dcc9ae5b66ba86600cca6b8ba8", Md5Digest.bytesToHex(Md5Digest.digest2(long1000)));
		// hexToBytes accepts lowercase hex and turns it back into the 16 digest bytes.
		assertArrayEquals(Md5Digest.digest2("abc"), Md5Digest.hexToBytes("900150983cd24fb0d6963f7d28e17f72"));
		// digestStream is given the expected length up front and must agree with digest2 over the
		// same bytes.
		assertArrayEquals(Md5Digest.digest2(long1000),
				Md5Digest.digestStream(new ByteArrayInputStream(long1000), long1000.length));
		// a stream that hands over a few bytes a read, as a file or socket may
		assertArrayEquals(Md5Digest.digest2(long1000), Md5Digest.digestStream(new ByteArrayInputStream(long1000) {
			public synchronized int read(byte[] b, int off, int len) {
				// At most 10 bytes a read, so the 1000 bytes take 100 reads and digestStream must
				// keep reading until it has them all.
				return super.read(b, off, Math.min(len, 10));
			}
		}, long1000.length));
		// a stream that ends early gives no digest
		assertArrayEquals(new byte[16], Md5Digest.digestStream(new ByteArrayInputStream(long1000, 0, 500), long1000.length));
	}

	@Test
	public void teaRoundTripsAndRefusesAWrongKey() {
		// 16-byte ASCII keys, the 128-bit key size TEA takes.
		byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
		byte[] otherKey = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
		// The lengths sit around the 8-byte block edge (7, 8, 9) and also cover an empty and a
		// longer buffer. Every cipher has to be a whole number of 8-byte blocks.
		for (int length : new int[] { 0, 1, 7, 8, 9, 16, 100 }) {
			byte[] plain = new byte[length];
			for (int i = 0; i < length; i++) {
				// i * 31 + 7 cast to byte gives a varied pattern: i = 1 gives 38, and i = 9 gives
				// 286, which wraps to 30.
				plain[i] = (byte) (i * 31 + 7);
			}
			byte[] cipher = new TeaCipher().encrypt(plain, key);
			assertEquals(0, cipher.length % 8);
			assertArrayEquals("length " + length, plain, new TeaCipher().decrypt(cipher, key));
			byte[] wrong = new TeaCipher().decrypt(cipher, otherKey);
			// With the other key, decrypt may give null or different bytes, but never the
			// plaintext.
			assertFalse(wrong != null && Arrays.equals(plain, wrong));
		}
		// crc32 of the nine ASCII digits is pinned to one fixed value.
		assertEquals(0xFC891918, TeaCipher.crc32("123456789".getBytes(StandardCharsets.US_ASCII)));
	}

	/**
	 * Writes struct to bytes, reads them into the given empty instance and returns it. The check
	 * then relies on each struct's equals.
	 */
	private static <T extends JceStruct> T roundTrip(T struct, T empty) {
		empty.readFrom(new JceInputStream(struct.toByteArray()));
		return empty;
	}

	@Test
	public void structsReadBackEqual() {
		ArrayList scores = new ArrayList(Arrays.asList(new CScoreInfo((short) 3, 120, 1000),
				new CScoreInfo((short) -4, Integer.MAX_VALUE, 2000)));
		ArrayList achievements = new ArrayList(Arrays.asList(new AchInfo((short) 5, 3000)));
		GPSInfo gps = new GPSInfo("113.25", "22.5", (short) 460, (short) 1, (short) 7, (short) 4464, "0", "mac");
		// A non-ASCII character in the private-data text tests that strings keep their characters.
		UpdateDataCS data = new UpdateDataCS("uin", 1001, 2002, "V2.0", "key", scores, achievements, "privé", gps);
		assertEquals(data, roundTrip(data, new UpdateDataCS()));

		UpdateDataSC answer = new UpdateDataSC((short) 0, new ArrayList(Arrays.asList(new CRst((short) 3, (short) 0, "ok"))),
				new ArrayList(), (short) -2);
		assertEquals(answer, roundTrip(answer, new UpdateDataSC()));

		Map counts = new HashMap();
		counts.put("newMailNum", 12);
		Map texts = new HashMap();
		texts.put("notice", "hello");
		GetMsgResponse messages = new GetMsgResponse(counts, texts, 0);
		assertEquals(messages, roundTrip(messages, new GetMsgResponse()));

		// Bytes 0xff and 0xd8 lie above 127, so the byte field must keep their values.
		UpdateImgCS image = new UpdateImgCS("uin", 1, 2, "V2.0", "key", new byte[] { (byte) 0xff, (byte) 0xd8, 0, 9 }, "jpeg", "title");
		assertEquals(image, roundTrip(image, new UpdateImgCS()));

		GetSmsDataResponse sms = new GetSmsDataResponse(0,
				new ArrayList(Arrays.asList(new MobileSmInfo(1, "cmd", "10086", 200))),
				new ArrayList(Arrays.asList(new UnicomSMInfo(100, "10010", "cmd2"))), "a", "b", "c", "d");
		assertEquals(sms, roundTrip(sms, new GetSmsDataResponse()));

		GetGamePrivateDataSC privateData = new GetGamePrivateDataSC(-2, "v", "m");
		assertEquals(privateData, roundTrip(privateData, new GetGamePrivateDataSC()));
	}

	@Test
	public void updateAnswerWithoutItsOptionalTagsStillReads() {
		JceOutputStream out = new JceOutputStream();
		// Writes strings under tags 0 to 4 only, leaving out any later tags UpdateSC reads.
		for (int tag = 0; tag <= 4; tag++) {
			out.write("field" + tag, tag);
		}
		UpdateSC login = new UpdateSC();
		// status is set before reading and is still 7 afterwards, so readFrom leaves it as set.
		login.setStatus(7);
		login.readFrom(new JceInputStream(out.toByteArray()));

		// Tag 2 lands in sid and tag 4 in nickName, and the absent welcomeMsg reads as an empty
		// string.
		assertEquals("field2", login.sid);
		assertEquals("field4", login.nickName);
		assertEquals("", login.welcomeMsg);
		assertEquals(7, login.status);
	}

	@Test(expected = RuntimeException.class)
	public void aMissingRequiredTagIsRefused() {
		JceOutputStream out = new JceOutputStream();
		// Only tag 0 is written, so a tag UpdateSC requires is missing and readFrom throws a
		// RuntimeException.
		out.write("only the version", 0);
		new UpdateSC().readFrom(new JceInputStream(out.toByteArray()));
	}
}
