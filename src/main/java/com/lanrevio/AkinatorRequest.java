/*
 * Runs the HTTP requests of a question-and-answer guessing game and turns each reply into a
 * JSONArray. The constructor and getRandomUrl pick a server through ChooseRandomServer, and
 * firstConnectionReq starts a game. When the reply is bad or the connection fails,
 * firstConnectionReq moves on through a random numbered server, the next numbered server and then
 * a rescue server, calling itself again through Reconnect. nextQuestionReq sends each answer and
 * stores the signature, partie and step counter in fields; excludeCharacter, successRequest,
 * propositionNames and proposition read those fields to build their queries, so they come after
 * it. downloadCharacterImg fetches pictures and falls back to the resizer service and then to a
 * bundled image. Most failures end as null, and many also put a message on the parent's game
 * screen.
 */
package com.lanrevio;

import com.sun.lwuit.Display;
import com.sun.lwuit.Image;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class AkinatorRequest {

	/**
	 * Five index positions, 0 to 4, for a response array; firstConnectionReq accepts only a reply
	 * with exactly ten double quotes, which is what five plain JSON strings produce.
	 */
	public static final int GAME_NUMBER = 0;
	public static final int GAME_SIGNATURE = 1;
	public static final int QUESTION_NUMBER = 2;
	public static final int QUESTION_PHRASE = 3;
	public static final int NEXT_WEBSERVICE_TO_QUERY = 4;
	/**
	 * A second set of positions that reuses 0 to 4 for a different array, so which constant
	 * applies depends on which response is being indexed.
	 */
	public static final int IMAGE_NAME = 0;
	public static final int IMAGE_DESC = 1;
	public static final int IMAGE_URL = 2;
	public static final int CHARACTER_ID = 3;
	public static final int BDD_ID = 4;
	public static final int CHAR_EXCLUDED_RESPONSE = 0;
	public static final int CHAR_PLAYED_NUM = 0;
	public static final int CHAR_DATE_PLAYED = 1;

	/**
	 * Shared by excludeCharacter, nextQuestionReq, successRequest, propositionNames and
	 * proposition; firstConnectionReq and downloadCharacterImg declare locals of the same name, so
	 * their opens and closes never touch this field.
	 */
	private HttpConnection conn = null;
	private HttpConnection connSuccess = null;
	private DataInputStream nextConnDis = null;
	private DataInputStream propConnDis = null;
	private DataInputStream propNameConnDis = null;
	private DataInputStream excludeConnDis = null;
	private DataOutputStream dos = null;

	/**
	 * These are read from the parent's static phone locale when the object is built, so later
	 * changes to that value do not reach them. l and c go out as query parameters of the
	 * game-start request, and locale is sent as the Content-Language header.
	 */
	public String locale = Akinator.phoneLocale;
	public String l = Akinator.detectLang(locale);
	public String c = Akinator.phoneLocale;
	/**
	 * d, id and v are sent unchanged as query parameters of every game-start request.
	 */
	public String d = "JavaME";
	public String id = "1324564879875646321";
	public String v = "1.4";

	/**
	 * Each field holds the last parsed reply of its request and is also that request's return
	 * value. A failed call can leave an older array in place, and firstConnectionReq returns
	 * json_array_first after a nested retry, so it returns whatever that retry stored.
	 */
	public JSONArray json_array_first = null;
	public JSONArray json_array_next = null;
	public JSONArray json_array_success = null;
	public JSONArray json_array_prop = null;
	public JSONArray json_array_propNames = null;
	public JSONArray json_array_charInfo = null;
	public JSONArray json_exclude_char_response = null;

	// Blackberry Connection header properties
	private String blackberryApnSettings = ";apn=\"rim.net.gprs\";tunnelauthusername=\"\";tunnelauthpassword=\"\"";
	/**
	 * This suffix is appended to every connection URL. It is static so that startAdmobStats, which
	 * has no instance, can use it. It stays empty when the Device-Type property is absent.
	 */
	public static String blackberryInternetMode = ""; // Only for Blackberry devices !

	public String serverResizerUrl = "http://dev.gamehost.example/aki_resize_j2me/getresizedimage.php";
	public String facebookUrl = "http://api.facebook.com/restserver.php"; // Facebook server

	/**
	 * Base URL for the game-start request, which getRandomUrl and Reconnect replace. It must end
	 * with a slash, because page names such as index.php are appended to it directly.
	 */
	public String url = "http://ama.gamehost-mobile.example/";

	// Original link
	public String rescueUrl = "http://ama.gamehost.example/";

	/**
	 * Set by nextQuestionReq to the web service it last queried.
	 */
	public String uri = "";

	// Constants meaning
	public static final int QUESTION_NUM = 0;
	public static final int QUESTION = 1;
	public static final int TROUVITUDE = 2;

	// NEXT REQ
	public String signature = null;
	/**
	 * signature and partie are written by nextQuestionReq and reused in the queries of
	 * excludeCharacter, successRequest, propositionNames and proposition.
	 */
	public String partie = null;
	/**
	 * Step counter. nextQuestionReq increments it before sending, so the first answer goes out
	 * with nqp=0. The other requests send nqp+1 and leave the field unchanged.
	 */
	public int nqp = -1;
	public int attempt = 0;
	private String reponse = null;
	public String old_pourcent = "0.0";
	/**
	 * Question number at which the last proposition request went out; proposition sends no new
	 * request until the question number reaches this value plus five.
	 */
	public int last_proposition = 0;

	/**
	 * Counts connection opens in excludeCharacter and firstConnectionReq; the count is only
	 * logged.
	 */
	private int attempConnection = 0;

	private DataInputStream disa = null;

	private boolean first = true;

	private Akinator _parent = null;
	private Random _generator = null;

	// Numbered server selection
	public String _newServerUrl = null;
	/**
	 * Last drawn server number. It starts at -1, so the first draw, which is always 0 to 9, can
	 * never match it.
	 */
	private int _serverNumber = -1;
	private int _maxServerNum = 10; // Upper bound (exclusive) of the random server number
	/**
	 * Retry state read by ChooseRandomServer: 0 draws a random server, -1 moves to the next number
	 * and -2 gives the rescue server. Every call decrements it, and firstConnectionReq retries
	 * only while it is above -3.
	 */
	public int _randomState = 0;
	private int _increment = 1; // The number that will increment the server number
								// if the old one is unavailable
	private int count = 0;
	/**
	 * When true, proposition sends its request whatever the question number and trouvitude are,
	 * and then clears the flag.
	 */
	public static boolean seuilAtteint = false;

	/**
	 * Double-quote counts a reply must reach, where each JSON string adds two quotes.
	 * excludeCharacter needs at least 8, which is four strings; firstConnectionReq and
	 * successRequest need their values exactly.
	 */
	private static int NUM_ARGUMENTS_EXCLUDE = 8; // Exclude web service
	private static int NUM_ARGUMENTS_SUCCESS = 4;
	private static int NUM_ARGUMENTS_FIRST_REQ = 10;

	/**
	 * Marker logged before each body read; it is static, so every instance writes to the same
	 * value.
	 */
	public static String avail;

	/**
	 * Only the constructor writes this flag, and it only ever sets it to true.
	 */
	public static boolean IS_BLACKBERRY = false;

	/**
	 * Set by downloadCharacterImg from its argument and switched to true before a retry. The retry
	 * therefore goes through the resizer, and a second failure ends with the bundled lamp image.
	 */
	public boolean _firstTry = false;
	/**
	 * True after an attempt on the normal URI and false after one on the resizer URI; the value
	 * passed to downloadCharacterImg is overwritten before it is used.
	 */
	public  boolean _comeFromOriginalLink;
	/**
	 * Question number passed to the most recent proposition call.
	 */
	public String question_number;

	/**
	 * Picks the connection suffix and the first server only when the Device-Type property exists.
	 * Without that property, url keeps its default and _randomState stays 0, so the first failure
	 * in firstConnectionReq performs the random draw.
	 */
	public AkinatorRequest(Akinator parent) {
		_parent = parent;
		_generator = new Random();

		// Update the Connection Header properties if device is Blackberry
		if (_parent.getAppProperty("Device-Type") != null) {
			if (_parent.getAppProperty("Device-Type").equals("Blackberry")) {
				IS_BLACKBERRY = true;
				blackberryInternetMode = ";deviceside=true";
			} else {
				blackberryInternetMode = "";
			}
			getRandomUrl();
		}
	}

	/**
	 * Change the URI of the original URL (used when an exception occurs)
	 */
	public void Reconnect(String newUrl) {
		// The nested firstConnectionReq runs before the resizer URL is set, and it may reconnect
		// again itself. Because _newServerUrl is a field, the resizer ends up on the last server
		// chosen at any nesting level.
		url = newUrl;
		firstConnectionReq();
		serverResizerUrl = _newServerUrl + "img/getresizedimage.php";
		Akinator.myLog("RESIZER: " + serverResizerUrl);
	}

	/**
	 * Picks a server URL and updates the resizer URL accordingly
	 */
	public void getRandomUrl() {
		// Advances the retry state by one step. The constructor's call moves _randomState from 0
		// to -1, which leaves firstConnectionReq two more choices: the next number and then the
		// rescue server.
		url = ChooseRandomServer(_increment);
		// The image resizer is reached under img/ on whichever server was chosen.
		serverResizerUrl = _newServerUrl + "img/getresizedimage.php";
		Akinator.myLog("RESIZER: " + serverResizerUrl);
	}

	/**
	 * Picks the server URL for the current retry state: a random numbered server
	 * first, then the next numbered one (incremented by "increment"), then the
	 * rescue server.
	 */
	public String ChooseRandomServer(int increment) {

		char _charServerNumber = '0';
		int _tempNum = _serverNumber;

		Akinator.myLog("ChooseRandomServer: STATE = " + _randomState);

		// State 0 draws 0 to 9, because the nextInt bound is exclusive, and puts that single digit
		// where '#' stands in the template; a draw of 3, for example, yields the server whose host
		// carries a 3.
		if (_randomState == 0) {

			Akinator.myLog("ChooseRandomServer: Generating new value...");

			_newServerUrl = "http://ama#.gamehost.example/";
			_serverNumber = _generator.nextInt(_maxServerNum);
			// Reseeding from the clock after the draw affects only later draws; this draw came
			// from the seed set when the generator was built.
			_generator.setSeed(System.currentTimeMillis());
			_charServerNumber = Integer.toString(_serverNumber).charAt(0);

			Akinator.myLog("ChooseRandomServer: New value generated: " + _serverNumber
					+ " char value: " + _charServerNumber);

			// On the first call _serverNumber was -1, so a draw cannot match it. A match is only
			// possible after _randomState has been set back to 0, and in that case the rescue URL
			// is used instead.
			if (_tempNum != _serverNumber) {
				Akinator.myLog("New value doesn't equal previous one");

				_newServerUrl = _newServerUrl.replace('#', _charServerNumber);
				Akinator.myLog("********************** 1ERE CONNEXION: "
						+ _newServerUrl + " *****************");

			} else {
				Akinator.myLog("New value does equals previous one");
				_newServerUrl = "http://ama.gamehost.example/";
			}

		}

		// State -1 steps on from the last draw, so 3 with an increment of 1 gives 4; charAt(0)
		// keeps only the first digit of the result.
		if (_randomState == -1) {
			Akinator.myLog("ChooseRandomServer: Incrementing value by: " + increment);

			_newServerUrl = "http://ama#.gamehost.example/";

			_serverNumber += increment;
			_charServerNumber = Integer.toString(_serverNumber).charAt(0);

			if (_tempNum != _serverNumber) {
				_newServerUrl = _newServerUrl.replace('#', _charServerNumber);
				Akinator.myLog("********************** 2EME CONNEXION: "
						+ _newServerUrl + " *****************");
			}

		}

		// State -2 is the third choice, the fixed rescue server.
		if (_randomState == -2) {
			Akinator.myLog("ChooseRandomServer: Returning rescue server URL");
			_newServerUrl = "http://ama.gamehost.example/";
			Akinator.myLog("********************** CONNEXION DE SECOURS: "
					+ _newServerUrl + " *****************");
		}

		// Below -2 no branch matches, so later calls return the previous URL unchanged while the
		// state keeps falling.
		_randomState--;

		Akinator.myLog("ChooseRandomServer: New url: " + _newServerUrl);
		return _newServerUrl;
	}

	/**
	 * Sends an exclusion request (ex=1) for the current game and returns the
	 * server's JSON response, or null on error.
	 */
	public JSONArray excludeCharacter(String wsUri, String signat, String part) {
		// The query is built from the signature, partie and nqp fields and asks about step nqp+1
		// without incrementing nqp. wsUri must be a base to which index.php can be appended.
		DataInputStream dis = null;
		try {
			byte[] data = null;
			String parameters = "index.php?signature=" + signature + "&partie=" + partie
					+ "&nqp=" + (nqp + 1) + "&ex=1";

			Akinator.myLog("excludeCharacter- " + wsUri + parameters
					+ blackberryInternetMode);
			ByteArrayOutputStream baos = null;

			attempConnection++;
			conn = (HttpConnection) Connector.open(wsUri + parameters
					+ blackberryInternetMode);
			if (conn != null) {

				Akinator.myLog("excludeCharacter- Conn is not null!! Attempt number "
						+ attempConnection);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("User-Agent",
						"Profile/MIDP-2.0 Configuration/CLDC-1.0");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.setRequestProperty("Http-version", "HTTP/1.0");
				conn.setRequestProperty("Content-Language", locale);
				conn.setRequestProperty("Content-Encoding", "UTF-8");
				conn.setRequestProperty("Accept-Charset", "iso-8859-1,UTF-8;q=0.7,*;q=0.3");
				conn.setRequestProperty("Accept-Language",
						"fr-FR,fr;q=0.8,en-US;q=0.6,en;q=0.4");
				int code = conn.getResponseCode();
				int len = (int) conn.getLength();

				Akinator.myLog("excludeCharacter- Response length: " + len);

				// A non-OK status is only logged; the body is still read and judged by its content
				// below.
				if (code != HttpConnection.HTTP_OK) {
					Akinator.myLog("HTTP CODE: " + code);
					if (code == HttpConnection.HTTP_CLIENT_TIMEOUT // 408
							|| code == HttpConnection.HTTP_UNAVAILABLE) { // 503
						Akinator.myLog("HTTP IS NOT OK. CODE IS: " + code);
					}
				}

				dis = conn.openDataInputStream();

				// ************************************************************************************************
				// BLOC N°2
				// *************************************************************************************************

				avail = "Case 2";

				Akinator.myLog(avail);

				// We will use case 2 in order to be sure that any bytes available
				// in the InputStream will be read
				String s_dat = null;
				String s_dat_temp = null;
				int ch;
				Akinator.myLog("(1) - Number of bytes available in the InputStream: "
						+ dis.available());

				baos = new ByteArrayOutputStream();

				// Reads one byte at a time until the end of the stream, so the whole body is taken
				// even when no length header is present.
				while ((ch = dis.read()) != -1)
					baos.write(ch);

				data = baos.toByteArray();
				s_dat = new String(data, "UTF-8");
				s_dat_temp = s_dat;
				baos.close();
				Akinator.myLog("excludeCharacter- JSON value: " + s_dat_temp);

				// Accepts only text that has both brackets and at least NUM_ARGUMENTS_EXCLUDE
				// quotes. An array of four strings has 8 and passes; three strings give 6 and lead
				// to the error text.
				if ((s_dat.indexOf("[") != -1) && (s_dat.indexOf("]") != -1)) {
					Akinator.myLog("This is a JSON Object");
					// Each pass drops everything up to and including the next double quote, so the
					// loop counts quotes; ["a","b"] counts 4.
					while (s_dat_temp.indexOf("\"") != -1) {
						s_dat_temp = s_dat_temp.substring(s_dat_temp.indexOf("\"") + 1);
						count++;
					}
					Akinator.myLog("Count: " + count);

					// count is a field shared with the other requests. finally clears it on every
					// path, so a failed check does not carry into the next count.
					if (count >= NUM_ARGUMENTS_EXCLUDE) {
						count = 0;

						Akinator.myLog("It's the JSON Object that we are waiting for.");
						try {
							json_exclude_char_response = new JSONArray(s_dat);
							if (json_exclude_char_response == null)
								Akinator.myLog("JSON Object NOT builded.");
							else
								Akinator.myLog("JSON Object builded.");
							return json_exclude_char_response;

						} catch (JSONException e) {
							e.printStackTrace();
							return null;
						} catch (NullPointerException npe) {
							npe.printStackTrace();
							return null;
						}
					}// if (count >= NUM_ARGUMENTS_EXCLUDE)
					else {
						displayErroMsg(_parent, "ErrorKey");
						return null;
					}
				}// end of if.
				else {
					displayErroMsg(_parent, "ErrorKey");
					return null;
				}

				// ***********************************END OF BLOC N°2
				// ***********************************************************************
			}// end of if conn != null
			return null;

		}// end of try
		catch (IOException ioexception) {
			// A connection failure here shows the error text on the game screen and returns null,
			// with no move to another server.
			displayErroMsg(_parent, "ErrorKey");
			return null;

		} finally {
			try {
				if (dis != null)
					dis.close();
				if (conn != null)
					conn.close();
				count = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts a game: sends l, c, d, id and v to index.php on url and accepts only a reply with
	 * brackets and exactly ten double quotes. A wrong reply, an IOException or a
	 * NullPointerException moves to the next server through ChooseRandomServer and a nested call
	 * via Reconnect, as long as _randomState is above -3. Once the choices are used up it shows a
	 * warning and returns null.
	 */
	public JSONArray firstConnectionReq() {

		try {
			byte[] data = null;

			String parameters = "index.php?l=" + l + "&c=" + c + "&d=" + d + "&id="
					+ id + "&v=" + v;

			Akinator.myLog("firstConnectionReq_ Req: " + url + parameters
					+ blackberryInternetMode);
			ByteArrayOutputStream baos = null;
			// Locals, so that a nested Reconnect does not replace what this call closes.
			HttpConnection conn = null;
			DataInputStream firstConnDis = null;

			try {
				attempConnection++;
				conn = (HttpConnection) Connector.open(url + parameters
						+ blackberryInternetMode);
				if (conn != null) {
					try {

						Akinator.myLog("firstConnectionReq_ Req: " + "Conn is not null!! Attempt number "
								+ attempConnection);
						conn.setRequestMethod("GET");
						conn.setRequestProperty("User-Agent",
								"Profile/MIDP-2.0 Configuration/CLDC-1.0");
						conn.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded");
						conn.setRequestProperty("Http-version", "HTTP/1.0");
						conn.setRequestProperty("Content-Language", locale);
						conn.setRequestProperty("Content-Encoding", "UTF-8");

						// Reset before counting, because count is shared with the other requests.
						count = 0;

						// The status and body read below come from a second connection to the same
						// URL, opened after this one is closed.
						conn.close();
						conn = (HttpConnection) Connector.open(url + parameters
								+ blackberryInternetMode);

						int code = -1;

						if (conn != null) {
							code = conn.getResponseCode();

							int len = (int) conn.getLength();

							Akinator.myLog("firstConnectionReq_ Req: " + "Response length: " + len);

						}

						if (code != HttpConnection.HTTP_OK) {
							Akinator.myLog("HTTP CODE: " + code);
							if (code == HttpConnection.HTTP_CLIENT_TIMEOUT // 408
									|| code == HttpConnection.HTTP_UNAVAILABLE) { // 503
								Akinator.myLog("HTTP IS NOT OK. CODE IS: " + code);
							}
						}

						Akinator.myLog("conn URL: " + conn.getURL());

						firstConnDis = conn.openDataInputStream();

						Akinator.myLog("(0) - Dis len: " + firstConnDis.available());

						// ************************************************************************************************
						// BLOC N°2
						// *************************************************************************************************

						avail = "Case 2";

						Akinator.myLog(avail);

						// We will use case 2 in order to be sure that any bytes available
						// in the InputStream will be read
						String s_dat = null;
						String s_dat_temp = null;
						int ch;
						Akinator.myLog("(1) - Number of bytes available in the InputStream: "
								+ firstConnDis.available());

						baos = new ByteArrayOutputStream();

						while ((ch = firstConnDis.read()) != -1)
							baos.write(ch);

						data = baos.toByteArray();
						s_dat = new String(data, "UTF-8");
						s_dat_temp = s_dat;
						baos.close();
						Akinator.myLog("JSON value: " + s_dat_temp);

						// A reply without both brackets, such as an HTML error page, is treated as
						// a failed server.
						if ((s_dat.indexOf("[") == -1) || (s_dat.indexOf("]") == -1)) {
							Akinator.myLog("Its not a JSON Object");

							// We fail, try another server to get the json object
							if (_randomState > -3) {
								// States 0, -1 and -2 still have a server to offer. The nested
								// call stores its result in json_array_first, which this level
								// then returns; if the nested call fails, the field keeps whatever
								// it held before.
								Reconnect(ChooseRandomServer(_increment));
								Akinator.myLog("DEBUG -1");
								return this.json_array_first;
							} else {
								Akinator.myLog("EXCEPTION 1");
								_parent.displayWarningMsg(Display.getInstance().getCurrent(),
										"ErrorKey");
								return null;
							}

						} else {
							Akinator.myLog("This is a JSON Object");
							while (s_dat_temp.indexOf("\"") != -1) {
								s_dat_temp = s_dat_temp.substring(s_dat_temp.indexOf("\"") + 1);
								count++;
							}

							Akinator.myLog("Count: " + count);
							// Exactly ten quotes are required, as five plain strings give. A sixth
							// string makes 12, which counts as a failure and moves to the next
							// server.
							if (count == NUM_ARGUMENTS_FIRST_REQ) {
								count = 0;
								Akinator
										.myLog("It's the JSON Object that we are waiting for.");
								try {
									this.json_array_first = new JSONArray(s_dat);
									return this.json_array_first;
								} catch (JSONException e) {
									e.printStackTrace();
									return null;
								} catch (NullPointerException npe) {
									npe.printStackTrace();
									return null;
								}

							} else {
								Akinator.myLog("JSON Object but not the good one");

								if (_randomState > -3) {
									Reconnect(ChooseRandomServer(_increment));
									Akinator.myLog("DEBUG -1");
									return this.json_array_first;
								}
								Akinator.myLog("EXCEPTION 0");
								_parent.displayWarningMsg(Display.getInstance().getCurrent(),
										"ErrorKey");
								return null;
							}
						}

						// ***********************************END OF BLOC N°2
						// ***********************************************************************

					} catch (IOException ioe) {
						ioe.printStackTrace();
						// An unreachable server goes to the next one, as below.
						if (_randomState > -3) {
							Reconnect(ChooseRandomServer(_increment));
							Akinator.myLog("DEBUG2");
							return this.json_array_first;
						}
						Akinator.myLog("EXCEPTION 2");
						_parent.displayWarningMsg(Display.getInstance().getCurrent(),
								"CheckconKey");
						return null;
					} catch (NullPointerException nullpointerexception) {

						// If the reopened conn is null, code stays -1 and conn.getURL throws here;
						// this is handled by moving to the next server like a bad reply.
						if (_randomState > -3) {
							Reconnect(ChooseRandomServer(_increment));
							Akinator.myLog("DEBUG1");
							return this.json_array_first;
						}

						Akinator.myLog("EXCEPTION 3");
						_parent.displayWarningMsg(Display.getInstance().getCurrent(),
								"ErrorKey");
						return null;
					}
				} else {
					Akinator.myLog("End of if conn != null");
					return null;
				}
			}// end of try
			catch (ConnectionNotFoundException connNotFound) {
				Akinator.myLog("firstConnectionRequest- Connection not found");
				connNotFound.printStackTrace();
				return null;
			} catch (IOException ioe) {
				ioe.printStackTrace();
				if (_randomState > -3) {
					Reconnect(ChooseRandomServer(_increment));
					Akinator.myLog("DEBUG4");
					return this.json_array_first;
				} else {
					_parent
							.displayWarningMsg(Display.getInstance().getCurrent(),
									"CheckconKey");
					return null;
				}
			} finally {
				try {
					if (firstConnDis != null)
						firstConnDis.close();
					if (conn != null)
						conn.close();
					// Clears the shared counter on every path, including after a nested retry has
					// already returned.
					count = 0;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}// end of try for server saturation
		catch (SecurityException ex) {
			// A SecurityException, such as the platform refusing network access, ends the attempt
			// with the connection warning and no move to another server.
			ex.printStackTrace();
			_parent.displayWarningMsg(Display.getInstance().getCurrent(),
					"CheckconKey");
			return null;
		}
	}// end of final method

	/**
	 * Uses normalURI when firstTry is false and normalURI is not empty, and resizerURI otherwise.
	 * On OutOfMemoryError, NegativeArraySizeException, IOException or IllegalArgumentException, a
	 * first attempt retries once through retryImageDownload; a second failure returns the bundled
	 * /lamp.png, and null comes back only if loading that image fails.
	 */
	public Image downloadCharacterImg(String normalURI, String resizerURI,
			boolean firstTry, boolean comeFromOriginalLink) {

		HttpConnection conn = null;
		DataInputStream dis = null;
		try {

			ByteArrayOutputStream baos = null;
			byte[] data = null;
			Image imgToReturn = null;
			String URI = null;

			// Set first try flag
			_firstTry = firstTry;

			// Set second try flag
			_comeFromOriginalLink = comeFromOriginalLink;

			// First try
			if (!_firstTry && !normalURI.equals("")) {
				Akinator.myLog("downloadCharacterImg- " + "FIRST TRY: " + normalURI);

				URI = normalURI;

				_comeFromOriginalLink = true;
			}
			// Second try
			else {
				Akinator.myLog("downloadCharacterImg- " + "SECOND TRY: " + resizerURI);

				URI = resizerURI;

				_comeFromOriginalLink = false;

			}

			conn = (HttpConnection) Connector.open(URI + blackberryInternetMode);
			if (conn != null) {
				conn.setRequestMethod("GET");
				conn.setRequestProperty("User-Agent",
						"Profile/MIDP-2.0 Configuration/CLDC-1.0");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.setRequestProperty("Http-version", "HTTP/1.0");
				conn.setRequestProperty("Content-Language", Akinator.phoneLocale);

				int code = conn.getResponseCode();

				if (code != HttpConnection.HTTP_OK)
					Akinator.myLog("downloadCharacterImg- " + "HTTP IS NOT OK. CODE IS: "
							+ code);
				else
					Akinator.myLog("downloadCharacterImg- " + "HTTP RESPONSE CODE: "
							+ code);
				// A known length is read by one readFully into a buffer of exactly that size,
				// which throws EOFException, an IOException, if the body is shorter. getLength
				// returns -1 when the length is unknown, which takes the byte-by-byte path
				// instead.
				int len = (int) conn.getLength();
				if (len != -1) {
					Akinator
							.myLog("downloadCharacterImg- " + "Length is available: " + len
									+ " bytes.");
					dis = conn.openDataInputStream();
					data = new byte[len];
					dis.readFully(data);

					if (data != null)
						imgToReturn = Image.createImage(data, 0, data.length);

					dis.close();
				} else {
					Akinator.myLog("downloadCharacterImg- " + "Length is not available!!");

					baos = new ByteArrayOutputStream();
					dis = conn.openDataInputStream();

					int ch;
					while ((ch = dis.read()) != -1)
						baos.write(ch);

					data = baos.toByteArray();
					imgToReturn = Image.createImage(data, 0, data.length);
					baos.close();

				}

				Akinator.myLog("downloadCharacterImg- " + "Server Response: Image size -> "
						+ data.length);
				System.gc();
				return imgToReturn;
			}
			return null;

		}// end of try
		catch (OutOfMemoryError oom) {
			Akinator.myLog("downloadCharacterImg- " + "Problem while creating image!");
			try {

				// _firstTry is set before retrying, so the nested call takes the resizer branch
				// and, if it fails too, returns the lamp image rather than retrying again.
				if (!_firstTry) {
					Akinator.myLog("downloadCharacterImg- " + "Re-downloading...");

					_firstTry = true;
					return retryImageDownload(normalURI, resizerURI);

				} else {
					Akinator
							.myLog("downloadCharacterImg- "
									+ "OutOfMemoryError: displaying the lamp image");
					return Image.createImage("/lamp.png");

				}

			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

		} catch (NegativeArraySizeException nae) {
			nae.printStackTrace();
			Akinator.myLog("downloadCharacterImg- " + "Problem while creating image!");
			try {

				if (!_firstTry) {
					Akinator.myLog("downloadCharacterImg- " + "Re-downloading...");

					_firstTry = true;
					return retryImageDownload(normalURI, resizerURI);

				} else {
					Akinator
							.myLog("downloadCharacterImg- "
									+ "NegativeArraySizeException: displaying the lamp image");
					return Image.createImage("/lamp.png");

				}

			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

		}

		catch (IOException ioe) {
			ioe.printStackTrace();
			Akinator.myLog("downloadCharacterImg- " + "Problem while creating image!");
			try {

				if (!_firstTry) {
					Akinator.myLog("downloadCharacterImg- " + "Re-downloading...");

					_firstTry = true;
					return retryImageDownload(normalURI, resizerURI);

				} else {
					Akinator.myLog("downloadCharacterImg- "
							+ "IOException: displaying the lamp image");
					return Image.createImage("/lamp.png");

				}

			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		} catch (IllegalArgumentException ill) {
			ill.printStackTrace();
			Akinator.myLog("downloadCharacterImg- " + "Problem while creating image!");
			try {

				if (!_firstTry) {
					Akinator.myLog("downloadCharacterImg- " + "Re-downloading...");

					_firstTry = true;
					return retryImageDownload(normalURI, resizerURI);

				} else {
					Akinator.myLog("downloadCharacterImg- "
							+ "IllegalArgumentException: displaying the lamp image");
					return Image.createImage("/lamp.png");

				}

			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

		} finally {
			// Runs after any retry has returned, and closes this attempt's connection.
			try {
				if (dis != null)
					dis.close();
				if (conn != null)
					conn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Allows to download image for the second time, using the resize server. The
	 * image isn't downloable via the primary URL.
	 * 
	 * @param normalURL
	 * @param resizerURL
	 * @return Image
	 */
	public Image retryImageDownload(String normalURL, String resizerURL) {

		// When called from downloadCharacterImg's error paths, _firstTry is already true, so this
		// call uses resizerURL.
		Akinator.myLog("retryImageDownload- "
				+ "Downloading image with resizer web service");
		return downloadCharacterImg(normalURL, resizerURL, this._firstTry,
				_comeFromOriginalLink);

	}

	public void displayErroMsg(Akinator aki, String errMsg) {

		// Shows the localized text for errMsg, removes focus from the yes button, disables every
		// answer button and hides the indicator, leaving the screen with no answer to give.
		aki.txtArea.setText(aki.getLocale(errMsg));
		aki.gp_yesBtn.setFocus(false);
		aki.gp_noBtn.setEnabled(false);
		aki.gp_yesBtn.setEnabled(false);
		aki.gp_dtBtn.setEnabled(false);
		aki.gp_probBtn.setEnabled(false);
		aki.gp_probnBtn.setEnabled(false);
		aki.indicator.setVisible(false);

	}

	public void displayErroMsgSuccess(Akinator aki, String errMsg) {

		// Performs the same steps as displayErroMsg; successRequest calls this one.
		aki.txtArea.setText(aki.getLocale(errMsg));
		aki.gp_yesBtn.setFocus(false);
		aki.gp_noBtn.setEnabled(false);
		aki.gp_yesBtn.setEnabled(false);
		aki.gp_dtBtn.setEnabled(false);
		aki.gp_probBtn.setEnabled(false);
		aki.gp_probnBtn.setEnabled(false);
		aki.indicator.setVisible(false);

	}

	/**
	 * Sends the player's answer to the given web service and returns the JSON
	 * response holding the next question, or null on error.
	 */
	public JSONArray nextQuestionReq(String nextWebService, String sign, String game,
			String trouvitude, String response) {
		// The game fields are updated before the request is sent, so they hold the new values even
		// when the request fails, and every call advances nqp by one.
		conn = null;
		byte[] data = null;

		try {
			nqp++;
			reponse = response;
			signature = sign;
			partie = game;
			old_pourcent = trouvitude;

			ByteArrayOutputStream baos = null;

			nextConnDis = null;

			uri = nextWebService;

			// The parameters start with '?', so nextWebService must be a full page URL, unlike the
			// base URLs to which the other requests append a page name.
			String parameters = "?signature=" + signature + "&partie=" + partie + "&nqp="
					+ nqp + "&reponse=" + reponse + "&old_pourcent=" + old_pourcent;

			Akinator.myLog("nextQuestionReq_ Req- " + uri + parameters);
			conn = (HttpConnection) Connector.open(uri + parameters
					+ blackberryInternetMode);
			if (conn != null) {
				first = false;
				conn.setRequestMethod("GET");
				conn.setRequestProperty("User-Agent",
						"Profile/MIDP-2.0 Configuration/CLDC-1.0");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.setRequestProperty("Http-version", "HTTP/1.0");
				conn.setRequestProperty("Content-Language", locale);
				conn.setRequestProperty("Content-Encoding", "UTF-8");
				conn.setRequestProperty("Accept-Charset", "iso-8859-1,UTF-8;q=0.7,*;q=0.3");
				conn.setRequestProperty("Accept-Language",
						"fr-FR,fr;q=0.8,en-US;q=0.6,en;q=0.4");

				conn.setRequestProperty("Connection", "keep-alive");

				int code = conn.getResponseCode();

				if (code != HttpConnection.HTTP_OK) {
					Akinator.myLog("HTTP IS NOT OK. CODE IS: " + code);
				}

				int len = (int) conn.getLength();

				// A positive length is read by readFully into an exact buffer; a length of 0 or -1
				// reads to the end of the stream.
				if (len > 0) {
					nextConnDis = conn.openDataInputStream();

					data = new byte[len];
					nextConnDis.readFully(data);
					String s_dat = null;

					Akinator.myLog("nextQuestionReq_ Req- " + "Response: " + s_dat);

					s_dat = new String(data, "UTF-8");
					Akinator.myLog("nextQuestionReq_ Req- "
							+ "Response from the server: " + s_dat);

					// A body that is not a JSON array throws JSONException here, which is caught
					// below and returns null.
					json_array_next = new JSONArray(s_dat);

					Akinator.myLog("nextQuestionReq_ Req- " + "JSONArray: " + s_dat
							+ "JSONArray length: " + this.json_array_next.length());

					System.gc();

				} else {

					String s_dat = null;

					Akinator.myLog("nextQuestionReq_ Req- " + "Length not available!!");

					baos = new ByteArrayOutputStream();
					nextConnDis = conn.openDataInputStream();
					int ch;
					while ((ch = nextConnDis.read()) != -1)
						baos.write(ch);

					data = baos.toByteArray();
					s_dat = new String(data, "UTF-8");
					json_array_next = new JSONArray(s_dat);
					Akinator.myLog("nextQuestionReq_ Req- " + "JSONArray: " + s_dat
							+ "JSONArray length: " + this.json_array_next.length());
					baos.close();
				}

				// An empty array makes getString(0) throw JSONException, so null is returned with
				// no message. A reply whose first element equals this fixed sentence shows that
				// sentence and disables the buttons.
				if (this.json_array_next.getString(0).equals(
						"Desole, une erreur technique est survenue")) {
					Akinator.myLog("nextQuestionReq_ Req- " + "DB1");
					_parent.txtArea.setText("Desole, une erreur technique est survenue");
					_parent.gp_yesBtn.setFocus(false);
					_parent.gp_noBtn.setEnabled(false);
					_parent.gp_yesBtn.setEnabled(false);
					_parent.gp_dtBtn.setEnabled(false);
					_parent.gp_probBtn.setEnabled(false);
					_parent.gp_probnBtn.setEnabled(false);
					_parent.indicator.setVisible(false);

					return null;
				}

				// A one-element array is rejected with the connection warning, so a usable reply
				// needs at least two elements.
				if (this.json_array_next.length() <= 1) {
					Akinator.myLog("nextQuestionReq_ Req- " + "DB2");
					_parent
							.displayWarningMsg(Display.getInstance().getCurrent(),
									"CheckconKey");
					_parent.gp_yesBtn.setFocus(false);
					_parent.gp_noBtn.setEnabled(false);
					_parent.gp_yesBtn.setEnabled(false);
					_parent.gp_dtBtn.setEnabled(false);
					_parent.gp_probBtn.setEnabled(false);
					_parent.gp_probnBtn.setEnabled(false);
					_parent.indicator.setVisible(false);

					return null;
				}

				return this.json_array_next;

			} else
				return null;

		}// end of try

		catch (ConnectionNotFoundException cnfe) {

			// With no network it shows the connection warning and disables the answer buttons, as
			// in the short-reply case.
			Akinator
					.myLog("AkinatorRequest.nextQuestionReq: Connection not found exception!!");

			_parent.displayWarningMsg(Display.getInstance().getCurrent(),
					"CheckconKey");
			_parent.gp_yesBtn.setFocus(false);
			_parent.gp_noBtn.setEnabled(false);
			_parent.gp_yesBtn.setEnabled(false);
			_parent.gp_dtBtn.setEnabled(false);
			_parent.gp_probBtn.setEnabled(false);
			_parent.gp_probnBtn.setEnabled(false);
			_parent.indicator.setVisible(false);
			return null;

		}// end of catch
		catch (NullPointerException npe) {
			// A null dereference disables the buttons but shows no message.
			npe.printStackTrace();
			_parent.gp_yesBtn.setFocus(false);
			_parent.gp_noBtn.setEnabled(false);
			_parent.gp_yesBtn.setEnabled(false);
			_parent.gp_dtBtn.setEnabled(false);
			_parent.gp_probBtn.setEnabled(false);
			_parent.gp_probnBtn.setEnabled(false);
			_parent.indicator.setVisible(false);
			Akinator.myLog("nextQuestionReq: Null pointer");
			return null;

		} catch (UnsupportedEncodingException e) {
			// Encoding, IO and JSON failures return null without changing the screen.
			e.printStackTrace();
			return null;
		}// end of catch
		catch (IOException e) {
			e.printStackTrace();
			return null;

		} catch (JSONException e) {
			e.printStackTrace();

			return null;

		}// end of Exception

		finally {

			try {
				if (nextConnDis != null)
					nextConnDis.close();
				if (conn != null)
					conn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}// end of method nextQuestionReq

	/**
	 * Sends the chosen character id for the current game and returns the server's
	 * JSON response, or null on error.
	 * 
	 * @param uri
	 *          base URL of the web service
	 * @param characterId
	 * @return JSONArray of success information
	 */
	public synchronized JSONArray successRequest(String uri, String characterId) {

		// Sends the character id to prop.php with signature, partie and nqp+1, and accepts only a
		// reply with brackets and exactly four double quotes, such as two plain strings. Any other
		// reply shows the error text; a JSON parse failure or any other Throwable returns null.
		byte[] data = null;

		ByteArrayOutputStream baos = null;
		// disa is a field so that finally can close whatever this call opened.
		disa = null;

		String parameters = "prop.php?signature=" + signature + "&partie=" + partie
				+ "&nqp=" + (nqp + 1) + "&id=" + characterId;

		try {

			Akinator.myLog("successRequest_ Req: " + uri + parameters);

			conn = (HttpConnection) Connector.open(uri + parameters
					+ blackberryInternetMode);
			if (conn != null) {

				conn.setRequestMethod("GET");
				conn.setRequestProperty("User-Agent",
						"Profile/MIDP-2.0 Configuration/CLDC-1.0");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.setRequestProperty("Http-version", "HTTP/1.0");
				conn.setRequestProperty("Content-Language", locale);

				int code = conn.getResponseCode();

				if (code != HttpConnection.HTTP_OK) {
					Akinator.myLog("HTTP IS NOT OK. CODE IS: " + code);
				}

				// ************************************************************************************************
				// BLOC N°2
				// *************************************************************************************************

				disa = conn.openDataInputStream();
				avail = "Case 2";

				Akinator.myLog(avail);

				// We will use case 2 in order to be sure that any bytes available
				// in the InputStream will be read
				String s_dat = null;
				String s_dat_temp = null;
				int ch;
				Akinator
						.myLog("(1) successRequest- Number of bytes available in the InputStream: "
								+ disa.available());

				baos = new ByteArrayOutputStream();

				while ((ch = disa.read()) != -1)
					baos.write(ch);

				data = baos.toByteArray();
				s_dat = new String(data, "UTF-8");
				s_dat_temp = s_dat;
				baos.close();
				Akinator.myLog("JSON value: " + s_dat_temp);

				if ((s_dat.indexOf("[") != -1) && (s_dat.indexOf("]") != -1)) {
					Akinator.myLog("successRequest - This is a JSON Object");

					while (s_dat_temp.indexOf("\"") != -1) {
						s_dat_temp = s_dat_temp.substring(s_dat_temp.indexOf("\"") + 1);
						count++;
					}

					Akinator.myLog("Count: " + count);

					// The count must match exactly, unlike in excludeCharacter: three strings give
					// 6 and fail.
					if (count == NUM_ARGUMENTS_SUCCESS) {
						Akinator
								.myLog("successRequest - It's the JSON Object that we are waiting for.");
						try {
							this.json_array_success = new JSONArray(s_dat);
							if (this.json_array_success == null)
								Akinator.myLog("JSON Object NOT builded.");
							else
								Akinator.myLog("JSON Object builded.");

						} catch (JSONException e) {
							e.printStackTrace();
							return null;

						} catch (NullPointerException npe) {
							npe.printStackTrace();
							return null;

						}
					} else {
						Akinator.myLog("JSON Object but not the good one");

						displayErroMsgSuccess(_parent, "ErrorKey");
						return null;
					}

				} else {
					Akinator.myLog("Its not a JSON Object");

					displayErroMsgSuccess(_parent, "ErrorKey");
					return null;

				}

				// ***********************************END OF BLOC N°2
				// ***********************************************************************

				return json_array_success;
			} else
				return null;

		} catch (Throwable ex) {
			Akinator.myLog("Error in Proposition method");
			ex.printStackTrace();
			return null;
		} finally {
			try {
				if (disa != null)
					disa.close();
				if (conn != null)
					conn.close();
				// Clears the shared counter whether the reply was accepted or not.
				count = 0;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Requests the names of the candidate characters for the current game. A single
	 * fallback entry is returned if the request fails.
	 * 
	 * @param uri
	 *          (base URL of the web service)
	 * @param page
	 *          (the page of the web service)
	 * @param arg
	 *          (extra query arguments appended to the request)
	 * @return JSONArray of character names
	 */
	public synchronized JSONArray propositionNames(String uri, String page, String arg) {

		// The query is page, then the signature, partie and nqp+1 fields, then arg appended as
		// given, so arg must carry its own leading '&'. The body is read to the end of the stream
		// whatever its length header says and is parsed without a quote count. Any Throwable,
		// including a parse failure, yields the fixed one-entry array whose id is 99.
		byte[] data = null;
		String sDat = null;
		ByteArrayOutputStream baos = null;
		// A local, so the field of the same name is left untouched.
		DataInputStream propNameConnDis = null;

		String parameters = page + "?signature=" + signature + "&partie=" + partie
				+ "&nqp=" + (nqp + 1) + arg;

		Akinator.myLog("propositionNames- " + uri + parameters);
		try {

			conn = null;
			conn = (HttpConnection) Connector.open(uri + parameters
					+ blackberryInternetMode);
			if (conn != null) {
				conn.setRequestMethod("GET");
				conn.setRequestProperty("User-Agent",
						"Profile/MIDP-2.0 Configuration/CLDC-1.0");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.setRequestProperty("Http-version", "HTTP/1.0");
				conn.setRequestProperty("Content-Language", locale);
				conn.setRequestProperty("Content-Encoding", "UTF-8");

				int code = conn.getResponseCode();
				int len = (int) conn.getLength();

				Akinator.myLog("RESPONSE CODE: " + code + " RESPONSE LENGTH: " + len);

				if (code != HttpConnection.HTTP_OK) {
					Akinator.myLog("HTTP IS NOT OK. CODE IS: " + code);
				}

				propNameConnDis = conn.openDataInputStream();

				Akinator.myLog("DB1");

				// available() reports only bytes already buffered; a zero here is logged, and the
				// read below still blocks until the body arrives or the stream ends.
				if (propNameConnDis.available() == 0) {

					Akinator.myLog("propositionNames- " + "No bytes available...");
				}

				Akinator.myLog("DB2");

				// ************************************************************************************************
				// BLOC N°2
				// *************************************************************************************************

				// We will use case 2 in order to be sure that any bytes available
				// in the InputStream will be read
				int ch;
				Akinator.myLog("propositionNames- "
						+ "Number of bytes available in the InputStream: "
						+ propNameConnDis.available());

				baos = new ByteArrayOutputStream();

				while ((ch = propNameConnDis.read()) != -1)
					baos.write(ch);

				data = baos.toByteArray();
				sDat = new String(data, "UTF-8");

				Akinator.myLog("propositionNames- "
						+ "Response from the server: " + sDat);

				// ***********************************END OF BLOC N°2
				// ***********************************************************************

				json_array_propNames = new JSONArray(sDat);
				baos.close();
				propNameConnDis.close();

				return json_array_propNames;
			} else
				return null;
		} catch (Throwable ex) {
			Akinator.myLog("Error in PropositionNames() method");
			ex.printStackTrace();

			JSONArray noneOfThese;
			try {
				noneOfThese = new JSONArray(
						"[{\"nom\":\"Aucun des personnage de cette liste \",\"id\":\"99\"}]");
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return noneOfThese;
		} finally {
			try {
				if (propNameConnDis != null)
					propNameConnDis.close();
				if (conn != null)
					conn.close();
				Akinator.myLog("PropositionNames() all sockets closed!!");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Requests character propositions once the trouvitude threshold is reached.
	 * 
	 * @param trouv
	 *          (trouvitude, truncated to its integer part)
	 * @param uri
	 *          (base URL of the web service)
	 * @param num_question
	 *          (current question number)
	 * @return JSONArray of character names, or null when no proposition is due
	 */

	public JSONArray proposition(String trouv, String uri, String num_question) {

		// First decides whether a proposition is due, then requests prop.php with signature,
		// partie and nqp+1. A non-numeric trouv or num_question throws NumberFormatException from
		// the checks, which lie outside the try.
		byte[] data = null;
		propConnDis = null;
		int index = 0;

		question_number = num_question;

		// Keeps the text before the first dot, so "87.5" becomes "87"; the loop ends after one
		// pass because no dot remains.
		while (trouv.indexOf(".") != -1) {
			index = trouv.indexOf(".");
			trouv = trouv.substring(0, index);
			Akinator.myLog("Trouvitude tronquee: " + trouv);
		}

		Akinator.myLog("NUM QUESTION: " + num_question);

		// Returns null unless seuilAtteint is set or both of these hold: the question number is at
		// least last_proposition + 5, and either trouvitude is above 98, or the question is 12 or
		// more with trouvitude at 94 or above, or the question is 12 or more with question - 1 a
		// multiple of 10. With last_proposition 0: question 3 gives null, question 10 at 99
		// proceeds, 15 at 95 proceeds, 21 at 50 proceeds and 15 at 90 gives null.
		if ((last_proposition + 5 > Integer.parseInt(num_question)
				|| ((Float.parseFloat(trouv) <= 98)
						&& (!((Integer.parseInt(num_question) >= 12) && (Float
								.parseFloat(trouv) >= 94)) && !((Integer.parseInt(num_question) >= 12) && ((Integer
								.parseInt(num_question) - 1) % 10 == 0))))) && !seuilAtteint)
			return null;

		else {

			seuilAtteint = false;

			// Recorded before the request, so the five-question gap starts even if the request
			// then fails.
			last_proposition = Integer.parseInt(num_question);

			try {

				String parameters = "prop.php?signature=" + signature + "&partie="
						+ partie + "&nqp=" + (nqp + 1);

				Akinator.myLog("proposition- " + uri + parameters);

				conn = (HttpConnection) Connector.open(uri + parameters
						+ blackberryInternetMode);
				if (conn != null) {
					conn.setRequestMethod("GET");
					conn.setRequestProperty("User-Agent",
							"Profile/MIDP-2.0 Configuration/CLDC-1.0");
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					conn.setRequestProperty("Http-version", "HTTP/1.0");
					conn.setRequestProperty("Content-Language", locale);

					int code = conn.getResponseCode();

					if (code != HttpConnection.HTTP_OK) {
						Akinator.myLog("HTTP IS NOT OK. CODE IS: " + code);
					}

					// A reported length is read with readFully into a buffer of exactly that
					// size. A missing length (-1) is read until end of stream.
					int len = (int) conn.getLength();

					propConnDis = conn.openDataInputStream();
					if (len != -1) {
						data = new byte[len];
						propConnDis.readFully(data);
					} else {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						int ch;
						while ((ch = propConnDis.read()) != -1)
							baos.write(ch);
						data = baos.toByteArray();
					}
					String s_dat = null;
					s_dat = new String(data, "UTF-8");

					Akinator.myLog("Proposition-Response from the server: " + s_dat);
					json_array_prop = new JSONArray(s_dat);
				} else {
					Akinator.myLog("Connection lost!");
				}
				// When conn is null, json_array_prop is returned as an earlier call left it.
				return json_array_prop;
			} catch (Throwable ex) {
				// Any failure, including a parse error, returns the fixed one-entry array with id
				// 99; json_array_prop is returned only if that literal itself cannot be parsed.
				Akinator.myLog("Error in Proposition method");
				ex.printStackTrace();

				JSONArray noneOfThese;
				try {
					noneOfThese = new JSONArray(
							"[{\"nom\":\"Aucun des personnage de cette liste \",\"id\":\"99\"}]");
				} catch (JSONException e) {
					e.printStackTrace();
					return json_array_prop;
				}
				return noneOfThese;
			} finally {
				try {
					if (propConnDis != null)
						propConnDis.close();
					if (conn != null)
						conn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends a request to the given AdMob statistics URL.
	 * 
	 * @param adUrl
	 * @return always null
	 */
	public static Image startAdmobStats(String adUrl) {

		// Static, so it relies only on the static connection suffix. The body is read in full, by
		// readFully when the length is known and to the end of the stream otherwise, and nothing
		// from it is kept.
		DataInputStream dist = null;
		HttpConnection connec = null;
		try {
			Image imgToReturn = null;
			byte[] data = null;
			ByteArrayOutputStream baos = null;

			Akinator.myLog("startAdmobStats Req: " + adUrl + blackberryInternetMode);
			connec = (HttpConnection) Connector.open(adUrl + blackberryInternetMode);
			if (connec != null) {

				connec.setRequestMethod("GET");
				connec.setRequestProperty("User-Agent",
						"Profile/MIDP-2.0 Configuration/CLDC-1.0");
				connec.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				connec.setRequestProperty("Http-version", "HTTP/1.0");
				connec.setRequestProperty("Content-Language", "");
				connec.setRequestProperty("Content-Encoding", "UTF-8");
				connec.setRequestProperty("Accept-Charset", "iso-8859-1,UTF-8;q=0.7,*;q=0.3");
				connec.setRequestProperty("Accept-Language",
						"fr-FR,fr;q=0.8,en-US;q=0.6,en;q=0.4");

				int code = connec.getResponseCode();

				if (code != HttpConnection.HTTP_OK)
					Akinator.myLog("HTTP IS NOT OK. CODE IS: " + code);
				else
					Akinator.myLog("HTTP RESPONSE CODE: " + code);
				int len = (int) connec.getLength();
				if (len != -1) {
					Akinator.myLog("Length is available: " + len + " bytes.");
					dist = connec.openDataInputStream();
					data = new byte[len];
					dist.readFully(data);

					if (data != null)
						Akinator.myLog("AdMob stat sent!");

					dist.close();
					connec.close();
				} else {
					Akinator.myLog("Length not available!!");

					baos = new ByteArrayOutputStream();
					dist = connec.openDataInputStream();

					int ch;
					while ((ch = dist.read()) != -1)
						baos.write(ch);

					data = baos.toByteArray();
					if (data != null)
						Akinator.myLog("AdMob stat sent!");

					baos.close();
					connec.close();
					dist.close();

				}

				// data is assigned on both branches before this log runs.
				Akinator.myLog("Response-Size of the image: " + data.length);
				System.gc();
			}
			return imgToReturn;

		}// end of try

		catch (NullPointerException npe) {
			npe.printStackTrace();
			Akinator.myLog("AkinatorRequest.startAdmobStats: " + npe.getClass());
			return null;

		}// end of catch

		catch (ConnectionNotFoundException connNotFound) {
			Akinator.myLog("AkinatorRequest.startAdmobStats:- No internet connection");
			connNotFound.printStackTrace();
			return null;
		}// end of catch

		catch (IOException ioe) {
			ioe.printStackTrace();
			Akinator.myLog("AkinatorRequest.startAdmobStats: " + ioe.getClass());
			return null;
		} finally {
			// The paths above close both once the body is read; this covers the errors.
			try {
				if (dist != null)
					dist.close();
				if (connec != null)
					connec.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}// end of method startAdmobStats

}// end of class AkinatorRequest
