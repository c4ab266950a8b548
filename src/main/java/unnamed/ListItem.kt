package unnamed

/**
 * Marks a model that a cell or field can show; display() picks its composable.
 */
interface ListItem
