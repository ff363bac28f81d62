/*
 * Base for request handlers. The constructor keeps the request, response, session and args, and
 * reads the connection, SUBDIR and PATH from request attributes that earlier steps set.
 */
package br.com.zalratia.controllers;

import java.sql.Connection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Controller {

	/**
	 * Taken from the CONEXAO request attribute, so it is null when no earlier step stored one.
	 */
	protected Connection conexao;
	protected HttpServletRequest request;
	protected HttpServletResponse response;
	protected HttpSession session;
	/**
	 * Path segments left after the class and method names, as passed by ControllerServlet.
	 */
	protected String args[];
	protected String SUBDIR;
	protected String PATH;

	public Controller(HttpServletRequest request ,HttpServletResponse response, HttpSession session, String args[]) {
		this.request = request;
		this.response = response;
		this.session = session;
		this.args = args;
		this.conexao = (Connection) request.getAttribute("CONEXAO");
		// SUBDIR and PATH must already be request attributes, as ParametrosFilter sets them; if
		// either is absent, toString throws NullPointerException.
		this.SUBDIR = request.getAttribute("SUBDIR").toString();
		this.PATH   = request.getAttribute("PATH").toString();
	}
}
