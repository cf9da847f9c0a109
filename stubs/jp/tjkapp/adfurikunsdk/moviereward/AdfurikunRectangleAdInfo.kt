// Stand-in for the mediation SDK's loaded rectangle ad data.
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunRectangleAdInfo(val title: String? = null)
