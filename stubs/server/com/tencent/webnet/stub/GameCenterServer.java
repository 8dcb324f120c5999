/*
 * Stand-in for the game-center server (webnet.example and downloads.example), which can't be had
 * here. Used by the tests and the example; the JVM's hosts file points both names at 127.0.0.1.
 * It decodes each request with the com.qq.taf.jce replacement, does the server's part and keeps what
 * it took, readable through the getters.
 */
package com.tencent.webnet.stub;

import com.qq.WapGame.AchInfo;
import com.qq.WapGame.CRst;
import com.qq.WapGame.CScoreInfo;
import com.qq.WapGame.GetGamePrivateDataSC;
import com.qq.WapGame.GetMsgRequest;
import com.qq.WapGame.GetMsgResponse;
import com.qq.WapGame.ReportBugRequest;
import com.qq.WapGame.ReportBugResponse;
import com.qq.WapGame.ReportInstallCS;
import com.qq.WapGame.ReportInstallSC;
import com.qq.WapGame.ReportPlayerGameCS;
import com.qq.WapGame.ReportPlayerGameSC;
import com.qq.WapGame.ReportPlayerGpsCS;
import com.qq.WapGame.ReportPlayerGpsSC;
import com.qq.WapGame.UpdateCS;
import com.qq.WapGame.UpdateDataCS;
import com.qq.WapGame.UpdateDataSC;
import com.qq.WapGame.UpdateImgCS;
import com.qq.WapGame.UpdateImgSC;
import com.qq.WapGame.UpdateSC;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GameCenterServer {

	private final HttpServer server;
	private final Map<String, String> sidByDevice = new HashMap<>();
	private final Map<String, Map<Short, Integer>> scores = new HashMap<>();
	private final Map<String, TreeSet<Short>> achievements = new HashMap<>();
	private final Map<String, String> privateData = new HashMap<>();
	private final Map<String, List<byte[]>> images = new HashMap<>();
	private final List<String> requests = new ArrayList<>();
	private final List<String> bugReports = new ArrayList<>();
	private final List<ReportPlayerGpsCS> gpsReports = new ArrayList<>();
	private final List<ReportInstallCS> installReports = new ArrayList<>();
	private final List<ReportPlayerGameCS> gameReports = new ArrayList<>();
	private final List<Map<String, String>> downloadReports = new ArrayList<>();
	private final List<String> ranges = new ArrayList<>();
	private byte[] updateZip = null;
	private int updateVersion = 0;

	public GameCenterServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/g/zxcvb/ad/", this::handleStruct);
		server.createContext("/g/ad/j_down.g", this::handleDownloadReport);
		server.createContext("/update/", this::handleZip);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Offers the pages of a folder as an HTML update of the given version, zipped.
	 */
	public synchronized void offerHtmlUpdate(File folder, int version) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (File page : folder.listFiles()) {
				zip.putNextEntry(new ZipEntry(page.getName()));
				zip.write(Files.readAllBytes(page.toPath()));
				zip.closeEntry();
			}
		}
		updateZip = bytes.toByteArray();
		updateVersion = version;
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> values = new LinkedHashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				values.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static <T extends JceStruct> T decode(T struct, byte[] body) {
		struct.readFrom(new JceInputStream(body));
		return struct;
	}

	private void handleStruct(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring("/g/zxcvb/ad/".length()).replace(".g", "");
		String sid = query(exchange).getOrDefault("sid", "");
		byte[] body = exchange.getRequestBody().readAllBytes();
		JceStruct answer;
		synchronized (this) {
			requests.add(name);
			boolean known = sidByDevice.containsValue(sid) && !sid.isEmpty();
			switch (name) {
			case "update":
				answer = login(decode(new UpdateCS(), body));
				break;
			case "updateData":
				answer = updateData(sid, known, body);
				break;
			case "getMsg":
				decode(new GetMsgRequest(), body);
				Map<String, Integer> counts = new HashMap<>();
				counts.put("newMailNum", recordCount(sid));
				answer = new GetMsgResponse(counts, new HashMap<>(), 0);
				break;
			case "updateImg":
				UpdateImgCS image = decode(new UpdateImgCS(), body);
				byte[] data = image.getImgData();
				boolean jpeg = data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
				int status = !known ? -2 : jpeg ? 0 : 1;
				if (status == 0) {
					images.computeIfAbsent(sid, k -> new ArrayList<>()).add(data);
				}
				answer = new UpdateImgSC(status, status == 0 ? "" : "image refused");
				break;
			case "reportInstall":
				installReports.add(decode(new ReportInstallCS(), body));
				answer = new ReportInstallSC(0);
				break;
			case "reportPlayerGame":
				gameReports.add(decode(new ReportPlayerGameCS(), body));
				answer = new ReportPlayerGameSC(0);
				break;
			case "ReportPlayerGps":
				gpsReports.add(decode(new ReportPlayerGpsCS(), body));
				answer = new ReportPlayerGpsSC(0);
				break;
			case "reportBug":
				bugReports.add(decode(new ReportBugRequest(), body).getBugInfo());
				answer = new ReportBugResponse(0);
				break;
			default:
				reply(exchange, 404, new byte[0]);
				return;
			}
		}
		reply(exchange, 200, answer.toByteArray());
	}

	private UpdateSC login(UpdateCS request) {
		if (request.getGameKey() == null || request.getGameKey().isEmpty()) {
			return new UpdateSC("", "", "", "", "", "", -3);
		}
		String sid = sidByDevice.computeIfAbsent(request.getDeviceId(),
				device -> "sid" + (sidByDevice.size() + 1));
		String uin = "10" + sid.substring(3);
		String nickName = "Player" + sid.substring(3);
		String version = updateZip == null ? "" : Integer.toString(updateVersion);
		String url = updateZip == null ? "" : "http://downloads.example/update/html" + updateVersion + ".zip";
		return new UpdateSC(version, url, sid, uin, nickName, "Welcome, " + nickName, 0);
	}

	private JceStruct updateData(String sid, boolean known, byte[] body) {
		UpdateDataCS request;
		try {
			request = decode(new UpdateDataCS(), body);
		} catch (RuntimeException onlyPrivateDataRequest) {
			// GetGamePrivateDataCS: tags 0 to 4 only
			if (!known) {
				return new GetGamePrivateDataSC(-2, "", "not logged in");
			}
			return new GetGamePrivateDataSC(0, privateData.getOrDefault(sid, ""), "");
		}
		if (!known) {
			return new UpdateDataSC((short) -2, new ArrayList(), new ArrayList(), (short) -2);
		}
		ArrayList scoreResults = new ArrayList();
		Map<Short, Integer> kept = scores.computeIfAbsent(sid, k -> new TreeMap<>());
		for (Object o : request.getScoreVector()) {
			CScoreInfo score = (CScoreInfo) o;
			kept.merge(score.getTag(), score.getScore(), Math::max);
			scoreResults.add(new CRst(score.getTag(), (short) 0, "score kept"));
		}
		ArrayList achievementResults = new ArrayList();
		for (Object o : request.getAchVector()) {
			AchInfo achievement = (AchInfo) o;
			achievements.computeIfAbsent(sid, k -> new TreeSet<>()).add(achievement.getAchId());
			achievementResults.add(new CRst(achievement.getAchId(), (short) 0, "achievement kept"));
		}
		if (!request.getPrivateData().isEmpty()) {
			privateData.put(sid, request.getPrivateData());
		}
		return new UpdateDataSC((short) 0, scoreResults, achievementResults, (short) 0);
	}

	private int recordCount(String sid) {
		return scores.getOrDefault(sid, Map.of()).size()
				+ achievements.getOrDefault(sid, new TreeSet<>()).size()
				+ images.getOrDefault(sid, List.of()).size();
	}

	private void handleDownloadReport(HttpExchange exchange) throws IOException {
		synchronized (this) {
			downloadReports.add(query(exchange));
		}
		reply(exchange, 200, new byte[0]);
	}

	private void handleZip(HttpExchange exchange) throws IOException {
		byte[] zip;
		String range = exchange.getRequestHeaders().getFirst("Range");
		synchronized (this) {
			zip = updateZip;
			if (range != null) {
				ranges.add(range);
			}
		}
		if (zip == null) {
			reply(exchange, 404, new byte[0]);
		} else if (range == null) {
			reply(exchange, 200, zip);
		} else {
			String[] bounds = range.substring("bytes=".length()).split("-");
			int from = Integer.parseInt(bounds[0]);
			int to = bounds.length > 1 ? Math.min(Integer.parseInt(bounds[1]), zip.length - 1) : zip.length - 1;
			exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + zip.length);
			reply(exchange, 206, Arrays.copyOfRange(zip, from, to + 1));
		}
	}

	public synchronized List<String> getIssuedSids() {
		return new ArrayList<>(sidByDevice.values());
	}

	public synchronized List<String> getRequests() {
		return new ArrayList<>(requests);
	}

	public synchronized Map<Short, Integer> getScores(String sid) {
		return new TreeMap<>(scores.getOrDefault(sid, Map.of()));
	}

	public synchronized List<Short> getAchievements(String sid) {
		return new ArrayList<>(achievements.getOrDefault(sid, new TreeSet<>()));
	}

	public synchronized String getPrivateData(String sid) {
		return privateData.get(sid);
	}

	public synchronized List<byte[]> getImages(String sid) {
		return new ArrayList<>(images.getOrDefault(sid, List.of()));
	}

	public synchronized List<String> getBugReports() {
		return new ArrayList<>(bugReports);
	}

	public synchronized List<ReportPlayerGpsCS> getGpsReports() {
		return new ArrayList<>(gpsReports);
	}

	public synchronized List<ReportInstallCS> getInstallReports() {
		return new ArrayList<>(installReports);
	}

	public synchronized List<ReportPlayerGameCS> getGameReports() {
		return new ArrayList<>(gameReports);
	}

	public synchronized List<Map<String, String>> getDownloadReports() {
		return new ArrayList<>(downloadReports);
	}

	public synchronized List<String> getRanges() {
		return new ArrayList<>(ranges);
	}

	public synchronized byte[] getUpdateZip() {
		return updateZip;
	}
}
