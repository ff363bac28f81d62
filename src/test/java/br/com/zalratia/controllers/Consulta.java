/*
 * Test controller. linha binds its first path argument into a query over SYSTEM_RANGE(1, 10) and
 * prints the matching value, and it saves the connection in ultima so the test can check that the
 * filter closed it. falha throws to cause a 500.
 */
package br.com.zalratia.controllers;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Consulta extends Controller {

	public static Connection ultima;

	public Consulta(HttpServletRequest request ,HttpServletResponse response, HttpSession session, String args[]) {
		super(request, response, session, args);
	}

	public void linha() throws IOException, SQLException {
		ultima = conexao;
		PreparedStatement ps = conexao.prepareStatement("SELECT X FROM SYSTEM_RANGE(1, 10) WHERE X = ?");
		ps.setInt(1, Integer.parseInt(args[0]));
		ResultSet rs = ps.executeQuery();
		// With an argument outside 1 to 10 there is no row, so getInt fails, and a non-numeric
		// argument already fails in parseInt.
		rs.next();
		response.getWriter().print(rs.getInt(1));
	}

	public void falha() {
		throw new IllegalStateException("falha");
	}
}
