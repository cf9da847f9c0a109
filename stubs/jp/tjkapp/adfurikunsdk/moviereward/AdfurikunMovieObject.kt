// Stand-in for the mediation SDK's movie ad object.
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunMovieObject : AdfurikunObject()
