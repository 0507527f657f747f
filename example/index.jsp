<%@ page contentType="text/html; charset=UTF-8" import="com.cn.lantalor.cas.client.CasClient" %>
<p>Signed in as <%= CasClient.getUserId(request).getUserId() %></p>
