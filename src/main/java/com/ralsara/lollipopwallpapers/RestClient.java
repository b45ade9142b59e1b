/*
 * Fetches a URL's body as text. Execute opens the connection with the given method and reads the
 * whole UTF-8 body into response, which getResponse then returns. Before any successful call it
 * returns an empty string, and a failed read leaves the previous value.
 */
package com.ralsara.lollipopwallpapers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class RestClient {
String url,response = "";

public RestClient(String url) {
	this.url = url;
}

public void Execute(String method) throws Exception {
	HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
	// Upper-casing lets callers pass "get", since HttpURLConnection accepts only upper-case method
	// names.
	connection.setRequestMethod(method.toUpperCase());
	try {
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		StringBuilder body = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			body.append(line).append('\n');
		}
		response = body.toString();
	} finally {
		connection.disconnect();
	}
}

public String getResponse() {
	return response;
}
}
