-- Books: the list's groups (books with their author line) and children (chapters); the test reads a chapter's text_en.
CREATE TABLE [books] ([open_sorting] INTEGER, [open_book_number_autor] TEXT, [open_book_number_title] TEXT, [title_en] TEXT, [title_de] TEXT);
INSERT INTO [books] VALUES (1, 'a1', 'b1', 'The Little Garden', 'Der kleine Garten');
INSERT INTO [books] VALUES (2, 'a2', 'b2', 'The Old Clock', 'Die alte Uhr');
CREATE TABLE [authors] ([open_sorting] INTEGER, [open_book_number_autor] TEXT, [title_en] TEXT, [title_de] TEXT);
INSERT INTO [authors] VALUES (1, 'a1', 'Anna Green', 'Anna Green');
INSERT INTO [authors] VALUES (2, 'a2', 'Tom Brown', 'Tom Brown');
CREATE TABLE [chapters] ([open_sorting] INTEGER, [open_book_number_title] TEXT, [open_book_number_data] TEXT, [subtitle_en] TEXT, [subtitle_de] TEXT, [text_en] TEXT);
INSERT INTO [chapters] VALUES (1, 'b1', 'b1c1', 'A Small Seed', 'Ein kleiner Samen', '<p>Lily has a small garden behind her house. In spring she goes outside and puts a seed in the ground. The sun is warm.</p>');
INSERT INTO [chapters] VALUES (2, 'b1', 'b1c2', 'The First Flower', 'Die erste Blume', '<p>After a week, a green leaf was there. Lily went to the garden at noon and saw a red flower. She had a big smile on her face.</p>');
INSERT INTO [chapters] VALUES (1, 'b2', 'b2c1', 'The Clock Stops', 'Die Uhr bleibt stehen', '<p>For many years the old clock hung on the wall. One night it stopped, and the family were surprised. It was broken.</p>');
