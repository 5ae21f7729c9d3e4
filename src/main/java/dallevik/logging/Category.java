/*
 * Event categories; each travels as its constant name, so SismonAppender matches it back with
 * valueOf.
 */
package dallevik.logging;

public enum Category {
	Debug, Startup, Shutdown, NetworkError, DBError, Error, Login, Logoff, Access, Jobs, Info
}
