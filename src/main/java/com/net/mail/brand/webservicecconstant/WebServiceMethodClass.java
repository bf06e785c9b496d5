package com.net.mail.brand.webservicecconstant;

/**
 * Created by the screens that post to the web service; no member is called.
 */
public class WebServiceMethodClass {
}
