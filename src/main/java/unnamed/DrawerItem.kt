package unnamed

/** Drawer selections the main screen asks SideMenuManager for: DEFAULT is the entry of the screen shown last. */
enum class DrawerItem {
    DEFAULT
}
