package unnamed

/**
 * One row of the tool user menu: its title, icon address, and a tip that shows a red dot.
 */
data class ToolUser(val title: String, val icon: String, val tip: String?)
