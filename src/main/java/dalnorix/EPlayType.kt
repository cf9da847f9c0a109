package dalnorix

/**
 * Where a movie file comes from: the APK's assets, or the downloaded assets under the files folder.
 */
enum class EPlayType {
    AssetsAPK,
    AssetsDL,
}
