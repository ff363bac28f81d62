/*
 * Test controller answering /app/admin. A path that names only the admin subpackage reaches this
 * Index class and its index method, which prints the marker the routing test expects.
 */
package br.com.zalratia.controllers.admin;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import br.com.zalratia.controllers.Controller;

public class Index extends Controller {

	public Index(HttpServletRequest request ,HttpServletResponse response, HttpSession session, String args[]) {
		super(request, response, session, args);
	}

	public void index() throws IOException {
		response.getWriter().print("admin.Index");
	}
}
