/*
 * Test controller in the admin subpackage. index answers /admin/Clientes when no method is named,
 * and editar prints SUBDIR, PATH, the extra path arguments and the session id for the routing test
 * to compare.
 */
package br.com.zalratia.controllers.admin;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import br.com.zalratia.controllers.Controller;

public class Clientes extends Controller {

	public Clientes(HttpServletRequest request ,HttpServletResponse response, HttpSession session, String args[]) {
		super(request, response, session, args);
	}

	public void index() throws IOException {
		response.getWriter().print("Clientes.index");
	}

	public void editar() throws IOException {
		response.getWriter().print(SUBDIR+" "+PATH+" "+Arrays.toString(args)+" "+session.getId());
	}
}
