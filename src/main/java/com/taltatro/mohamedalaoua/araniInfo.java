/*
 * Holds one song name in a public field set by the constructor.
 */
package com.taltatro.mohamedalaoua;

public class araniInfo {
    public  String SongName;

    public araniInfo(String SongName) {
        this.SongName =SongName;


    }
}
