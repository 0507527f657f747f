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
    String redirect =
        GetProperties.getProperty(Constants.REDICT_URL);
    if(!redirect.startsWith(HTTP_START) && !redirect.startsWith(HTTPS_START)){
      redirect = HTTP_START+redirect;
    }
    String context = request.getContextPath();
    int index = redirect.lastIndexOf("/");
    // No path after the host: append the context path
    if(index < redirect.indexOf("://") + 3){
      redirect = redirect + context;
    }
    String url = GetProperties.getProperty(Constants.CAS_URL);
    if(!url.startsWith(HTTP_START) && !url.startsWith(HTTPS_START)){
      url = HTTP_START+url;
    }
    // The return address is encoded so that its own ":", "/" and "?" stay inside one parameter
    // value.
    url = url+"?redirect="+URLEncoder.encode(redirect);
    response.setContentType(this.getContentType());
    response.sendRedirect(url);
  }
}
