/*
 * Answers with a fixed JSON body, {"cas_code":{"code":"401"}}, and ignores the model and request.
 * The response writer is closed afterwards, so nothing more can be written to it.
 */
package com.cn.lantalor.cas.client.mvc.view;

import com.alibaba.fastjson.JSONObject;
import com.cn.lantalor.cas.client.constan.Constants;
import com.cn.lantalor.cas.client.mvc.View;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @Description json视图类
 */
public class JsonView implements View {
  @Override
  public String getContentType() {
    return "application/json; charset=UTF-8";
  }

	@Override
	public void render(Map<String, Object> model, HttpServletRequest request, HttpServletResponse response) throws Exception {
    // The content type is set before getWriter so that the UTF-8 charset applies to the writer.
    response.setContentType(this.getContentType());
    PrintWriter out = response.getWriter();
    JSONObject json = new JSONObject();
    Map<String, Object> codeMap = new HashMap<String, Object>();
    codeMap.put("code", Constants.CODE_401);
    json.put(Constants.CAS_KEY, codeMap);
    out.println(json.toJSONString());
    out.flush();
    out.close();
	}
}
