/*
 * Declares a getter and a setter for each of six fields: id, favorite and wrong as ints, and word,
 * vocavi and mp3_url as strings.
 */
package io.realm;

/**
 * Proxy interface for the Word class
 */
public interface WordRealmProxyInterface {
    int realmGet$id();
    String realmGet$word();
    String realmGet$vocavi();
    String realmGet$mp3_url();
    int realmGet$favorite();
    int realmGet$wrong();
    /**
     * Each setter takes the type that its matching getter returns.
     */
    void realmSet$id(int id);
    void realmSet$word(String word);
    void realmSet$vocavi(String vocavi);
    void realmSet$mp3_url(String mp3_url);
    void realmSet$favorite(int favorite);
    void realmSet$wrong(int wrong);
}
