/*
 * Shared strings: cas.properties keys read by CasClient and RedirectView, the name "ST" used for
 * both the ticket parameter and the cookie, and the key and code of the JSON 401 reply.
 */
package com.cn.lantalor.cas.client.constan;

public class Constants {
  public static final String REQUEST_PARAM_NAME_SERVICE_TICKET = "ST";
  public static final String REDICT_URL = "re_url";
  public static final String CAS_URL = "cas_url";
  public static final String VIEW_RESOLVER = "view_resolver_class";
  public static final String CODE_401 = "401";
  public static final String CODE_403 = "403";
  public static final String CAS_KEY = "cas_code";
}
