/*
 * Plain class that does not extend Controller, and requesting it must give 404.
 */
package br.com.zalratia.controllers;

public class NaoController {
}
