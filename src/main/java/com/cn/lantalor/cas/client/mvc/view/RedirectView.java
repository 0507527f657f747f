package com.cn.lantalor.cas.client.mvc.view;

import com.cn.lantalor.cas.client.GetProperties;
import com.cn.lantalor.cas.client.constan.Constants;
import com.cn.lantalor.cas.client.mvc.View;

import java.net.URLEncoder;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @Description 跳转类
 */
public class RedirectView implements View {
  private static final String HTTP_START = "http://";
  private static final String HTTPS_START = "https://";

  @Override
  public String getContentType() {
    return "text/html; charset=UTF-8";
  }

  @Override
  public void render(Map<String, Object> model, HttpServletRequest request, HttpServletResponse response) throws Exception {
    String redict =
        GetProperties.getProperty(Constants.REDICT_URL);
    if(!redict.startsWith(HTTP_START) && !redict.startsWith(HTTPS_START)){
      redict = HTTP_START+redict;
    }
    String context = request.getContextPath();
    int index = redict.lastIndexOf("/");
    // No path after the host: append the context path
    if(index < redict.indexOf("://") + 3){
      redict = redict + context;
    }
    String url = GetProperties.getProperty(Constants.CAS_URL);
    if(!url.startsWith(HTTP_START) && !url.startsWith(HTTPS_START)){
      url = HTTP_START+url;
    }
    // The return address is sent URL-encoded in the redirect query parameter of cas_url.
    url = url+"?redirect="+URLEncoder.encode(redict);
    response.setContentType(this.getContentType());
    response.sendRedirect(url);
  }
}
