/*
 * HTTP verbs that NetworkClient passes to RestClient.Execute.
 */
package com.norledor.liveindia.bihar.network;

public enum RequestMethod {
    GET,
    POST
}
