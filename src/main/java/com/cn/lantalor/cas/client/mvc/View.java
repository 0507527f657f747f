/*
 * Contract for rendering a response: the content type a view sets, and writing the output from a
 * model map.
 */
package com.cn.lantalor.cas.client.mvc;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface View {  
    public String getContentType();
      
    public void render(Map<String,Object> model,HttpServletRequest request,HttpServletResponse response) throws Exception;  
}
