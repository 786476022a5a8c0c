/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served by Maven Central): the SOAP 1.1
 * envelope a call writes and the body its reply fills.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;

    /**
     * Drops version, which ksoap2 stores.
     */
    public SoapEnvelope(int version) {
    }
}
