package unnamed

/** Helper behind the main screen's toolbarHelper field; the screen sets its toolbar up itself. */
class ToolbarHelper
