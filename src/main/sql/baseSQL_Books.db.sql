-- Books by chapter; Number is the chapter's id for its results and progress.
CREATE TABLE [table_Books] (Name TEXT, Author TEXT, Number TEXT, Number_chapter INTEGER, Name_chapter TEXT, Chapter TEXT);
INSERT INTO [table_Books] VALUES
 ('Short Stories', 'Anna Brown', '101', 1, 'The Letter', 'Tom wrote a letter to his friend. He gave it to the postman at noon. The postman takes letters to the town every day.'),
 ('Short Stories', 'Anna Brown', '102', 2, 'The Trip', 'Next week they go to the sea. They have seen the sea before, but they are going again in the summer.');
