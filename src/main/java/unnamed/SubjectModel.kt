/*
 * Holds the flow that subjectFieldView collects; a null value shows nothing.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

public class SubjectModel(
    public val subject: StateFlow<ListItem?>
)
