/*
 * Answers a request by running SELECT CURRENT_TIMESTAMP on the connection it inherits from
 * Controller, then writes the value as plain UTF-8 text after the prefix "Hora do banco: ".
 */
package br.com.zalratia.controllers;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import br.com.zalratia.util.FuncoesSQL;

public class Index extends Controller {

	public Index(HttpServletRequest request ,HttpServletResponse response, HttpSession session, String args[]) {
		super(request, response, session, args);
	}

	public void index() throws IOException, SQLException {
		ResultSet rs = conexao.createStatement().executeQuery("SELECT CURRENT_TIMESTAMP");
		// The query always yields one row, so next() positions on it before column 1 is read.
		rs.next();
		response.setContentType("text/plain;charset=UTF-8");
		response.getWriter().println("Hora do banco: " + FuncoesSQL.getDateFromSQLTimeStamp(rs.getTimestamp(1)));
	}
}
